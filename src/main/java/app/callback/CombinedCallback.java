package app.callback;

/**
 * An interface that combines {@link PrepareCallback} and {@link RegistrarCallback}.
 */
@Deprecated
public interface CombinedCallback extends PrepareCallback, RegistrarCallback {
}
