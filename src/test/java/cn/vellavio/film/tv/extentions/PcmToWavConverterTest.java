/*
 * Checks that PcmToWavConverter wraps raw PCM bytes in a 44-byte WAV header followed by the
 * samples unchanged, and returns false when the input file does not exist.
 */
package cn.vellavio.film.tv.extentions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PcmToWavConverterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesTheHeaderThenTheSamplesAndFailsWithoutInput() throws Exception {
        byte[] pcm = new byte[1000];
        Arrays.fill(pcm, (byte) 7);
        File in = folder.newFile("in.pcm");
        Files.write(in.toPath(), pcm);
        File out = new File(folder.getRoot(), "out.wav");

        assertTrue(PcmToWavConverter.getInstance().pcmToWav(in.getPath(), out.getPath(), false));
        byte[] wav = Files.readAllBytes(out.toPath());
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        // The RIFF size at offset 4 is the 1000 data bytes plus 36, the length of the header after
        // its first eight bytes.
        assertEquals(1036, header.getInt(4));
        // Offset 24 is the sample rate, 8000 Hz. Offset 28 is the byte rate, 32000, which is 8000
        // frames times four bytes per frame.
        assertEquals(8000, header.getInt(24));
        assertEquals(32000, header.getInt(28));
        // Offset 40 holds the data size, the full 1000 input bytes, and the samples start at byte
        // 44.
        assertEquals(1000, header.getInt(40));
        assertArrayEquals(pcm, Arrays.copyOfRange(wav, 44, wav.length));

        // A missing input file must make the call return false rather than throw.
        assertFalse(PcmToWavConverter.getInstance().pcmToWav(new File(folder.getRoot(), "none.pcm").getPath(), out.getPath(), false));
    }
}
