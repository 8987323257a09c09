/*
 * Loads recommended apps from "/api/v3/app/recommends" and shows them in a horizontal
 * RecyclerView. Each item shows a name and an icon, and a click opens QRActivity with the item's
 * download URL and icon. onInitData builds the adapter before onLoadData sends the request,
 * because the success callback writes straight into appAdapter. The response's "data" field is
 * parsed as a JSON array of DataDTO, and that list replaces whatever the adapter held.
 */
package cn.vellavio.film.tv.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import app.binding.AppsBinding;
import app.net.RequestCallback;
import app.net.RetrofitHelper;
import app.util.JsonUtils;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseActivity;
import cn.vellavio.film.tv.model.AppRecommends.DataDTO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import common.ImageLoader;
import common.Navigator;

public class AppsActivity extends BaseActivity<AppsBinding> {

    /**
     * Created in initAdapter and filled only by loadRecommends' success callback, so it must exist
     * before any response arrives.
     */
    private BaseQuickAdapter<DataDTO, BaseViewHolder> appAdapter;

    @SuppressLint("RestrictedApi")
    private void initAdapter() {
        // Starts with an empty list, so nothing is rendered until setNewInstance supplies server
        // data.
        appAdapter = new BaseQuickAdapter<DataDTO, BaseViewHolder>(R.layout.item_grid_apps, new ArrayList<>()) {
            // Packs the screen title, an isApp flag of true, and the tapped item's download URL
            // and icon into the QRActivity intent.
            private void openDetail(DataDTO item, View view) {
                Intent intent = new Intent(AppsActivity.this, QRActivity.class);
                intent.putExtra("title", getString(R.string.apps));
                intent.putExtra("isApp", true);
                intent.putExtra("url", item.getDownload_url());
                intent.putExtra("icon", item.getIcon());
                startActivity(intent);
            }

            @Override
            public void convert(@NonNull BaseViewHolder holder, DataDTO data) {
                holder.setText(R.id.tv_app_name, data.getName());
                ImageLoader.loadUrlImage((ImageView) holder.getView(R.id.iv_app_logo), data.getIcon());
                // Only the first item requests focus, and only while the list does not already
                // hold it, so binding other items never moves the user's position.
                if (getData().indexOf(data) == 0 && !binding.appsList.hasFocus()) {
                    holder.getView(R.id.ll_app).requestFocus();
                }

                // Reassigned on each bind so a recycled view opens the item it currently displays,
                // not the one it showed before.
                holder.getView(R.id.ll_app).setOnClickListener(view -> openDetail(data, view));
            }
        };

        binding.appsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.appsList.setAdapter(appAdapter);
    }

    private void loadRecommends() {
        // Only onSuccess touches the list. onMessage just hides the state layout, and onError
        // shows the load-error string.
        RetrofitHelper.getInstance().getSecured("/api/v3/app/recommends", new RequestCallback() {
            @Override
            public void onMessage(String data) {
                Log.d(logTag, "onNotFound: data  " + data);
                hideStateLayout();
            }

            @Override
            public void onError(Throwable e) {
                Log.d(logTag, "onError: e  " + e.getMessage());
                setSearchKeyword(getString(R.string.load_err));
            }

            @Override
            public void onSuccess(String data) {
                showPageLoading();
                // The "data" value is cast to a JSONArray and then serialised back to text,
                // because parseJsonList takes a JSON string.
                JSONArray jsonArray = (JSONArray) JsonUtils.parseJsonValue(data, "data");
                List<DataDTO> object = JsonUtils.parseJsonList(jsonArray.toString(), DataDTO.class);

                // Replaces the adapter's whole list; the rebinding that follows is what gives
                // focus to the first item.
                appAdapter.setNewInstance(object);
            }
        });
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        applyBlurFromCache();
        binding.titleText.setTypeface(Navigator.getTypeface());
        // Must run before onLoadData, because the request callback dereferences appAdapter.
        initAdapter();
        onLoadData();
    }

    @Override
    public void onLoadData() {
        // Puts up the empty state before the request; the callbacks later swap it for the list, a
        // hidden layout, or the error text.
        showEmptyState();
        loadRecommends();
    }

    @Override
    public AppsBinding createBinding() {
        return AppsBinding.inflate(getLayoutInflater());
    }
}
