package callback;

/**
 * Lets a home page tell its host screen to show ("showTitle") or hide ("hideTitle") the title bar.
 */
public interface HomeCallback {

    void onAction(String action, boolean flag);
}
