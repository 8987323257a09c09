/*
 * Exposes shared-preference string values to other processes through ContentProvider.call. The
 * call's method argument is used as the preferences file name and its arg as the key, and the
 * value comes back in a Bundle. query, update, delete and getType throw
 * UnsupportedOperationException, and insert returns null.
 */
package cn.vellavio.film.tv.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import cn.vellavio.film.tv.App;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import auth.TokenStore;

public class SharedInfoProvider extends ContentProvider {

    /**
     * @param prefName 共享首选项名字
     */
    @Nullable
    @Override
    public Bundle call(@NonNull String prefName, @Nullable String key, @Nullable Bundle extras) {
        // Reads from the preferences that TokenStore returns for the application context; a key
        // absent from that file yields an empty string instead of null.
        String value = TokenStore.getPrefs(App.appContext, prefName).getString(key, "");
        Bundle result = new Bundle();
        // The result is stored under the requested key, so the caller reads it back with the same
        // name it passed in.
        result.putString(key, value);
        return result;
    }

    @Override
    public boolean onCreate() {
        System.out.println("SharedInfoProvider.onCreate");
        return true;
    }


    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        throw new UnsupportedOperationException();
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }


    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException();

    }
}
