/*
 * Records in-flight Retrofit calls per Context or Fragment so they can be cancelled as a group.
 * Context calls and detached fragment calls live in static maps shared process-wide, while
 * fragmentCalls and pendingFragmentCalls belong to an instance; the static helpers use the
 * getInstance singleton. A fragment's calls are registered with addFragmentCall, then cancelled
 * either into the detached map by detachFragmentCalls or into the pending map by
 * cancelPendingCalls.
 */
package app.net;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class RequestCallManager<T> {
    private static RequestCallManager instance;
    private static HashMap<Context, List<Call<ResponseBody>>> contextCalls = new HashMap<>();
    private static HashMap<Fragment, List<Call<ResponseBody>>> detachedFragmentCalls = new HashMap<>();
    public HashMap<Fragment, List<Call<ResponseBody>>> fragmentCalls = new HashMap<>();
    public HashMap<Fragment, List<Call<ResponseBody>>> pendingFragmentCalls = new HashMap<>();


    /**
     * Appends to the fragment's list, creating a one-element list on first use.
     */
    private void addCall(Fragment fragment, Call<ResponseBody> httpCall, HashMap<Fragment, List<Call<ResponseBody>>> calls) {
        if (calls.containsKey(fragment)) {
            calls.get(fragment).add(httpCall);
        } else {
            List<Call<ResponseBody>> listn = new ArrayList();
            listn.add(httpCall);
            calls.put(fragment, listn);
        }

    }

    public static RequestCallManager getInstance() {
        if (instance == null) {
            instance = new RequestCallManager();
        }
        return instance;
    }


    /**
     * Returns null when the fragment never had calls detached, unlike getFragmentCalls, which
     * returns an empty list.
     */
    public static List<Call<ResponseBody>> getDetachedCalls(Fragment fragment) {
        return detachedFragmentCalls.get(fragment);
    }

    /**
     * Cancels every call recorded for the context and drops the entry; an unknown context does
     * nothing.
     */
    public static void cancelContextCalls(Context context) {
        Log.d("PageManager", "removeConAllCall: " + context);
        if (contextCalls.containsKey(context)) {
            List<Call<ResponseBody>> listn = contextCalls.get(context);
            for (Call call : listn) {
                call.cancel();
            }
            contextCalls.remove(context);
        }
    }


    /**
     * Reads only the singleton's fragmentCalls, so calls added to another instance are not seen.
     * Cancelled calls are appended to any earlier detached list for the same fragment.
     */
    public static void detachFragmentCalls(Fragment fragment) {
        HashMap<Fragment, List<Call<ResponseBody>>> calls = getInstance().fragmentCalls;
        if (calls.containsKey(fragment)) {
            List<Call<ResponseBody>> listn = calls.get(fragment);
            for (Call jsonObjectCall : listn) {
                System.out.println("jsonObjectCall   " + jsonObjectCall);
                jsonObjectCall.cancel();
                if (detachedFragmentCalls.containsKey(fragment)) {
                    detachedFragmentCalls.get(fragment).add(jsonObjectCall);
                } else {
                    List<Call<ResponseBody>> list = new ArrayList();
                    list.add(jsonObjectCall);
                    detachedFragmentCalls.put(fragment, list);
                }

            }
            calls.remove(fragment);
        }
    }


    public void addContextCall(Context context, Call<ResponseBody> call) {
        if (contextCalls.containsKey(context)) {
            contextCalls.get(context).add(call);
        } else {
            List<Call<ResponseBody>> listn = new ArrayList();
            listn.add(call);
            contextCalls.put(context, listn);
        }
    }


    public void addFragmentCall(Fragment fragment, Call<ResponseBody> httpCall) {
        addCall(fragment, httpCall, fragmentCalls);
    }

    /**
     * Returns the stored pending list itself, so changes made by the caller change it. When there
     * is none, a new empty list is returned and is not stored.
     */
    public List<Call<ResponseBody>> getFragmentCalls(Fragment fragment) {
        return pendingFragmentCalls.get(fragment) == null ? new ArrayList<>() : pendingFragmentCalls.get(fragment);
    }

    /**
     * Cancels each of the fragment's active calls and moves it into pendingFragmentCalls; a
     * fragment with no active calls is left unchanged.
     */
    public void cancelPendingCalls(Fragment fragment) {
        if (fragmentCalls.containsKey(fragment)) {
            List<Call<ResponseBody>> calls = fragmentCalls.get(fragment);
            for (Call<ResponseBody> call : calls) {
                addCall(fragment, call, pendingFragmentCalls);
                call.cancel();
            }
            fragmentCalls.remove(fragment);
        }
    }
}
