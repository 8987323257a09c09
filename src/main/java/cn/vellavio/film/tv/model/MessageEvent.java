package cn.vellavio.film.tv.model;

/**
 * An EventBus message: a code saying what happened, and the data that goes with it.
 */
public class MessageEvent<T> {

    private final int code;

    private final T data;

    public MessageEvent(int code) {
        this(code, null);
    }

    public MessageEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
