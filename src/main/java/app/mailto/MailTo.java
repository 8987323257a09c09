package app.mailto;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Preconditions;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This is a parser for mailto scheme URIs.
 */
public final class MailTo  {

    public static final String MAILTO_PREFIX = "mailto:";
    private static final String SCHEME = "mailto";
    private static final String KEY_TO = "to";
    private static final String KEY_BODY = "body";
    private static final String KEY_CC = "cc";
    private static final String KEY_BCC = "bcc";
    private static final String KEY_SUBJECT = "subject";

    private HashMap<String, String> parameters = new HashMap<>();

    private MailTo() {}

    /**
     * Test if the intent uri is a `mailto` style uri
     * @param uri The uri to check
     * @return True if the uri's scheme is `mailto`
     */
    public static boolean isMailto(@Nullable Uri uri) {
        return uri != null && SCHEME.equals(uri.getScheme());
    }

    /**
     * Test if the uri is a `mailto` style uri
     * @param uri The uri string to check
     * @return True if the uri starts with the mailto scheme
     */
    public static boolean isMailtoString(@Nullable String uri) {
        return uri != null && uri.startsWith(MAILTO_PREFIX);
    }

    /**
     * Parse a MailTo object from a Uri
     * @param intent The uri to parse
     * @return MailTo object parsed from the mailto: scheme string
     * @throws MailToException If the uri does not have a scheme of the correct type
     */
    @NonNull
    public static MailTo parse(@NonNull Uri intent) throws MailToException {
        return parse(intent.toString());
    }

    /**
     * Parse a MailTo object from a string
     * @param url The mailto: scheme url to parse
     * @return MailTo object parsed from the mailto: scheme string
     * @throws MailToException If the string does not have a scheme of the correct type
     */
    @NonNull
    public static MailTo parse(@NonNull String url) throws MailToException {
        Preconditions.checkNotNull(url);
        if (!isMailtoString(url)) {
            throw new MailToException("Not a mailto scheme");
        }

        // Remove the "mailto:" scheme
        // mailto:first@example.com?body=BODY&Subject=SUBJECT&from=second@example.com&to=THIRD
        // first@example.com?body=BODY&Subject=SUBJECT&from=second@example.com&to=THIRD

        int fragmentIndex = url.indexOf('#');
        if (fragmentIndex != -1) {
            url = url.substring(0, fragmentIndex);
        }

        final int queryIndex = url.indexOf('?');
        final String query;
        final String first;

        if (queryIndex == -1) {
            first = Uri.decode(url.substring(MAILTO_PREFIX.length()));
            query = null;
        } else {
            first = Uri.decode(url.substring(MAILTO_PREFIX.length(), queryIndex));
            query = url.substring(queryIndex + 1);
        }

        MailTo parsed = new MailTo();

        // Parse the query parameters
        if (query != null) {
            for (final String pair : query.split("&")) {
                final String[] parts = pair.split("=", 2);

                if (parts.length != 0) {
                    final String key = Uri.decode(parts[0]).toLowerCase(Locale.ROOT);
                    final String value = parts.length > 1 ? Uri.decode(parts[1]) : null;
                    parsed.parameters.put(key, value);
                }
            }
        }

        // Prepend the address from the scheme part to any `to` parameter
        final String oldTo = parsed.getTo();
        final String to = oldTo != null
                ? first + ", " + oldTo
                : first;

        parsed.parameters.put(KEY_TO, to);

        return parsed;
    }

    /**
     * Get the value of the query parameter `bcc`
     * @return The value of the specified mailto bcc query parameter
     */
    @Nullable
    public String getBcc() {
        return parameters.get(KEY_BCC);
    }

    /**
     * Get the value of the query parameter `body`
     * @return The value of the specified mailto body query parameter
     */
    @Nullable
    public String getBody() {
        return parameters.get(KEY_BODY);
    }

    /**
     * Get the value of the query parameter `cc`
     * @return The value of the specified mailto cc query parameter
     */
    @Nullable
    public String getCc() {
        return parameters.get(KEY_CC);
    }

    /**
     * Get the full collection of parsed query parameters
     * @return The string name and string value of each parameter
     */
    @Nullable
    public Map<String, String> getParameters() {
        return parameters;
    }

    /**
     * Get the value of the query parameter `subject`
     * @return The value of the `subject` query parameter
     */
    @Nullable
    public String getSubject() {
        return parameters.get(KEY_SUBJECT);
    }

    /**
     * Get the value of the query parameter `to` combined with the scheme string of the Uri
     * @return The value of the `to` query parameter
     */
    @Nullable
    public String getTo() {
        return parameters.get(KEY_TO);
    }

    /**
     * Build the mailto scheme string from the parsed data
     * @return A scheme string representing the parsed query parameters
     */
    @Override
    @NonNull
    public String toString() {
        final StringBuilder builder = new StringBuilder(MAILTO_PREFIX);
        builder.append('?');

        for (final Map.Entry<String, String> parameter : parameters.entrySet()) {
            builder.append(Uri.encode(parameter.getKey()));
            builder.append('=');
            builder.append(Uri.encode(parameter.getValue()));
            builder.append('&');
        }

        return builder.toString();
    }
}
