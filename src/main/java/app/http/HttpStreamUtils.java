/*
 * Reads or dumps an HTTP request body from a socket stream after the header has already been
 * consumed. readBody gathers bytes until the running count reaches Content-Length or the stream
 * ends. readMultipart echoes each character to standard output until it sees the boundary followed
 * by two dashes, then reads two more. printPostLines echoes lines until a blank one. None of them
 * close the stream.
 */
package app.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;

public class HttpStreamUtils {


    public static  void printGetRequest() {
        System.out.println("GET 请求");
    }


    /**
     * 根据Content-Length 解析请求体
     */
    public static String readBody(InputStream in, int contentLength) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        int length = -1;
        final int bufferSize = 1024;
        byte[] bytes = new byte[bufferSize];
        int cl = 0;
        // A do-while, so even a contentLength of 0 performs one read before the count is checked.
        do {
            length = in.read(bytes);
            if (length == -1) {
                break;
            }
            cl += length;
            stringBuilder.append(new String(bytes, 0, length));

        } while (length != -1 && cl < contentLength);
        return stringBuilder.toString();
    }


    /**
     * 以 \r\n 为结束行 解析文件
     */
    public static void printPostLines(BufferedReader reader) {
        String line = "";
        try {
            do {
                line = reader.readLine();
                System.out.println(line);
            } while (line != null && !line.isEmpty());
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("POST 请求");
    }


    /**
     * 以 boundary 为分割 解析文件
     */
    public static void readMultipart(InputStream reader, String boundary) {
        // The boundary plus two trailing dashes is the closing delimiter, so boundaries between
        // parts do not end the loop.
        boundary += "--";
        char[] boundaryChars = boundary.toCharArray();

        // Ring buffer of the last 1,048,576 characters, indexed by count modulo its length, so the
        // backward match keeps working beyond the first megabyte.
        char[] allCt = new char[1024 * 1024];
        boolean findBhday = false;
        int fileLineStart = 0;
        int readsAfterBoundary = 0;
        try {
            do {
                if (findBhday) {
                    // two more characters are read after the closing boundary before stopping
                    if (readsAfterBoundary == 2) {
                        System.out.println("requst ----- 结束");
                        break;
                    }
                    readsAfterBoundary += 1;
                }

                int d = reader.read();
                if(d==-1){
                    break;
                }
                // Each byte becomes one char directly, so the comparison runs byte by byte against
                // the boundary's chars.
                char ch = (char) d;
                allCt[fileLineStart % allCt.length] = ch;
                System.out.print(ch);
                // Only when the newest char equals the delimiter's last char and more chars than
                // its length have arrived is it compared backwards; e.g. delimiter "ab--" ending
                // at index 9 checks indexes 6 to 9.
                if (boundaryChars[boundaryChars.length - 1] == ch && fileLineStart > boundaryChars.length) {
                    findBhday = true;
                    for (int i = boundaryChars.length - 1; i >= 0; i--) {
                        if (boundaryChars[i] != allCt[(fileLineStart - (boundary.length() - 1 - i)) % allCt.length]) {
                            findBhday = false;
                            break;
                        }
                    }
                }

                fileLineStart += 1;
            } while (true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("POST 请求");
    }

}
