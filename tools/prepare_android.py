#!/usr/bin/env python3
"""Build step (run by Maven, phase generate-sources): unpacks the AAR dependencies, puts their classes on the
class paths, and has Debian's aapt make R.java (app + libraries) and the compiled resources for Robolectric.
Usage: prepare_android.py <basedir>"""
import os, re, subprocess, sys, zipfile

base = sys.argv[1]
target = os.path.join(base, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# support-compat's attrs clash with androidx core's; only its classes are needed (SmartRefreshLayout 2.x).
NO_RES = ('support-compat',)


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
                            if not e.startswith('META-INF/'):
                                j.extract(e, classes_out)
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
