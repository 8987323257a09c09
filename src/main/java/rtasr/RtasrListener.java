package rtasr;

/**
 * Receives a subtitle text that another app broadcasts.
 */
public interface RtasrListener {

    void onResult(String result);
}
