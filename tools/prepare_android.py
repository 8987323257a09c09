#!/usr/bin/env python3
"""Build step (run by Maven, phase generate-sources): unpacks the AAR dependencies, puts their classes on the
class paths, and has Debian's aapt make R.java (app + libraries) and the compiled resources for Robolectric.
Usage: prepare_android.py <basedir> [<build directory>]"""
import os, re, struct, subprocess, sys, zipfile

base = sys.argv[1]
target = sys.argv[2] if len(sys.argv) > 2 else os.path.join(base, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# SmartRefreshLayout's class files name material's AppBarLayout: only its classes are needed.
NO_RES = ('material-',)
# What Gradle's jetifier does for AARs built against the old support library (SmartRefreshLayout 2.x): their class
# files name androidx's classes instead.
JETIFY = [(b'android/support/annotation/', b'androidx/annotation/'),
          (b'android/support/v4/content/ContextCompat', b'androidx/core/content/ContextCompat'),
          (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
          (b'android/support/v4/view/', b'androidx/core/view/'),
          (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
          (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
          (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
          (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout')]


def jetify(data):
    """Rewrites the UTF-8 entries of a class file's constant pool (entries are found by index, so lengths may change)."""
    if b'android/support/' not in data:
        return data
    count = struct.unpack('>H', data[8:10])[0]
    out, i, n = [data[:10]], 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[i:i + size])
            i += size
            n += 1 if tag in (5, 6) else 0
        n += 1
    out.append(data[i:])
    return b''.join(out)


def unpack(aar_dir, classes_out, res_dirs, packages):
    if not os.path.isdir(aar_dir):
        return
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith('.aar'):
            continue
        out = os.path.join(target, 'aar-unpacked', name[:-4])
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
            z.extractall(out)
        for root, _, files in os.walk(out):
            for f in files:
                if f.endswith('.jar') and 'lint' not in root:
                    with zipfile.ZipFile(os.path.join(root, f)) as j:
                        for e in j.namelist():
                            if not e.startswith('META-INF/') and not e.endswith('/'):
                                dest = os.path.join(classes_out, e)
                                os.makedirs(os.path.dirname(dest), exist_ok=True)
                                data = j.read(e)
                                with open(dest, 'wb') as f:
                                    f.write(jetify(data) if e.endswith('.class') else data)
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res) and not name.startswith(NO_RES):
            values = os.path.join(res, 'values')
            for root, _, files in os.walk(res):
                for f in files:
                    if root.split(os.sep)[-1].startswith('values') and f.endswith('.xml'):
                        p = os.path.join(root, f)
                        s = open(p, encoding='utf-8').read()
                        s2 = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                        s2 = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s2)
                        s2 = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', s2)
                        if s2 != s:
                            open(p, 'w', encoding='utf-8').write(s2)
            res_dirs.append(res)
            m = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read())
            packages.append(m.group(1))


res_dirs, packages = [], ['cn.gc.tvlibrary']  # the TV list library's own R (cn.gc.tvlibrary.R)
unpack(os.path.join(target, 'aar'), os.path.join(target, 'classes'), res_dirs, packages)
unpack(os.path.join(target, 'aar-test'), os.path.join(target, 'test-classes'), [], [])
gen = os.path.join(target, 'generated-sources', 'r')
os.makedirs(gen, exist_ok=True)
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
apk = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
       '-S', os.path.join(base, 'src', 'main', 'res')]
for r in res_dirs:
    cmd += ['-S', r]
cmd += ['-I', FRAMEWORK, '-J', gen, '-F', apk, '--extra-packages', ':'.join(sorted(set(packages)))]
assets = os.path.join(base, 'src', 'main', 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
subprocess.run(cmd, check=True)
cfg = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=cn.vellavio.film.tv\n'
            % (apk, manifest))
