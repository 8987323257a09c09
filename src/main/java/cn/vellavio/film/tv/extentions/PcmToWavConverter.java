/*
 * Wraps raw PCM audio in a 44-byte WAV header and copies the samples after it. The rate comes from
 * the instance fields, 8000 Hz by default. The copy buffer is sized by
 * AudioRecord.getMinBufferSize from the same settings. pcmToWav reads the PCM file's length first,
 * writes the header from that length, then streams the bytes unchanged. The header always declares
 * 16 bits per sample, and pcmToWav always passes 2 channels.
 */
package cn.vellavio.film.tv.extentions;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PcmToWavConverter {
    /**
     * Only sampleRate reaches the header. channelConfig and audioFormat feed only the buffer-size
     * calculation.
     */
    private int sampleRate = 8000;
    private int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Set once in each constructor. It fixes how many bytes each read in pcmToWav moves, not the
     * output size.
     */
    private int bufferSize;

    /**
     * The holder class is loaded on the first call, so the shared instance is built then with the
     * no-argument constructor: 8000 Hz, stereo, 16-bit.
     */
    public static PcmToWavConverter getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static PcmToWavConverter instance = new PcmToWavConverter();

        private InstanceHolder() {
        }
    }

    // 构造函数，初始化参数
    public PcmToWavConverter(int sampleRate, int channelConfig, int audioFormat) {
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        this.bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
    }

    /**
     * Leaves the three field defaults in place and derives only the buffer size from them.
     */
    public PcmToWavConverter() {
        // 计算缓冲区大小
        this.bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
    }

    // 写入WAV文件头
    private void writeWavHeader(FileOutputStream out, long audioDataLength, long fileSize, long sampleRate, int channels, long byteRate) throws IOException {
        // Every multi-byte number is written little-endian, low byte first, by shifting 8 bits at
        // a time and masking with 0xff.
        byte[] wavFileHeader = new byte[44];

        // RIFF头
        wavFileHeader[0] = 'R';
        wavFileHeader[1] = 'I';
        wavFileHeader[2] = 'F';
        wavFileHeader[3] = 'F';

        // 文件大小（数据长度 + 36字节）
        wavFileHeader[4] = (byte) (fileSize & 0xff);
        wavFileHeader[5] = (byte) ((fileSize >> 8) & 0xff);
        wavFileHeader[6] = (byte) ((fileSize >> 16) & 0xff);
        wavFileHeader[7] = (byte) ((fileSize >> 24) & 0xff);

        // WAVE头
        wavFileHeader[8] = 'W';
        wavFileHeader[9] = 'A';
        wavFileHeader[10] = 'V';
        wavFileHeader[11] = 'E';

        // fmt子块
        wavFileHeader[12] = 'f';
        wavFileHeader[13] = 'm';
        wavFileHeader[14] = 't';
        wavFileHeader[15] = ' ';

        // 子块大小（16）
        wavFileHeader[16] = 16;
        wavFileHeader[17] = 0;
        wavFileHeader[18] = 0;
        wavFileHeader[19] = 0;

        // 音频格式（1表示PCM）
        wavFileHeader[20] = 1;
        wavFileHeader[21] = 0;

        // 通道数
        wavFileHeader[22] = (byte) channels;
        wavFileHeader[23] = 0;

        // 采样率
        wavFileHeader[24] = (byte) (sampleRate & 0xff);
        wavFileHeader[25] = (byte) ((sampleRate >> 8) & 0xff);
        wavFileHeader[26] = (byte) ((sampleRate >> 16) & 0xff);
        wavFileHeader[27] = (byte) ((sampleRate >> 24) & 0xff);

        // 字节率
        wavFileHeader[28] = (byte) (byteRate & 0xff);
        wavFileHeader[29] = (byte) ((byteRate >> 8) & 0xff);
        wavFileHeader[30] = (byte) ((byteRate >> 16) & 0xff);
        wavFileHeader[31] = (byte) ((byteRate >> 24) & 0xff);

        // 块对齐（每帧字节数）
        wavFileHeader[32] = (byte) (channels * 16 / 8);
        wavFileHeader[33] = 0;

        // 每采样点的位数
        wavFileHeader[34] = 16;
        wavFileHeader[35] = 0;

        // data子块
        wavFileHeader[36] = 'd';
        wavFileHeader[37] = 'a';
        wavFileHeader[38] = 't';
        wavFileHeader[39] = 'a';

        // 数据大小
        wavFileHeader[40] = (byte) (audioDataLength & 0xff);
        wavFileHeader[41] = (byte) ((audioDataLength >> 8) & 0xff);
        wavFileHeader[42] = (byte) ((audioDataLength >> 16) & 0xff);
        wavFileHeader[43] = (byte) ((audioDataLength >> 24) & 0xff);

        // The header goes out before any sample data, so the length fields must already be known
        // when this is called.
        out.write(wavFileHeader, 0, 44);
    }

    /**
     * Keeps the PCM file and discards pcmToWav's success result.
     */
    public void convert(String pcmPath, String wavPath){
        pcmToWav(pcmPath, wavPath, false);
    }

    // PCM 转 WAV 方法
    public boolean pcmToWav(String pcmPath, String wavPath, boolean deletePcmFile) {
        // Shadows the field as a long so the header arithmetic runs in 64 bits.
        long sampleRate = this.sampleRate; // 采样率
        // Bytes per second for 16-bit stereo: at 8000 Hz, 8000 * 16 * 2 / 8 = 32000.
        long byteRate = sampleRate * 16 * 2 / 8;//表示每秒传输的字节数

        // 读取 PCM 文件数据
        byte[] pcmData = new byte[bufferSize];
        // Despite its name, this File is the WAV output. Any existing file at wavPath is deleted
        // before a new stream is opened on it.
        File pcmFile = new File(wavPath);
        if(pcmFile.exists()){
            pcmFile.delete();
            pcmFile=new File(wavPath);
        }
        try (FileInputStream in = new FileInputStream(pcmPath);
             FileOutputStream out = new FileOutputStream(pcmFile)) {
            Log.d("pcmToWav", "pcmToWav:in "+in);
            Log.d("pcmToWav", "pcmToWav: out  "+out);


            // The header needs the total data length up front. The input channel's size gives it
            // without reading the file.
            long totalAudioLen = in.getChannel().size(); // 获取 PCM 数据长度

            // 36 is the header's 44 bytes minus the 8 bytes of "RIFF" and the size field itself.
            long totalDataLen = totalAudioLen + 36; // RIFF 块长度（数据 + 36字节）
            writeWavHeader(out, totalAudioLen , totalDataLen, sampleRate, 2, byteRate);

            int bytesRead;
            // Copies in chunks of up to bufferSize bytes until read returns -1 at end of file. The
            // final partial chunk is written using bytesRead.
            while ((bytesRead = in.read(pcmData)) != -1) {
                out.write(pcmData, 0, bytesRead);
            }

            in.close();
            out.close();
        } catch (IOException e) {
            Log.d("PcmToWav", "pcmToWav: e  "+e.getMessage());
            e.printStackTrace();
            // Any I/O failure while opening, sizing, reading or writing is logged and reported as
            // false. A partly written WAV file may be left behind.
            return false;
        }
        return true;
    }
}
