package cn.vellavio.film.tv.ui.me;

import android.os.Bundle;

import app.binding.ServiceActivityBinding;
import app.util.QrCodeUtils;

import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.base.BaseActivity;

import common.AppConfig;
import common.ImageLoader;
import common.Navigator;

/**
 * Shows a text as a QR code under a title: the download link of a recommended app (extras "title"
 * and "url"), or the customer-service page when opened without extras.
 */
public class QRActivity extends BaseActivity<ServiceActivityBinding> {

    private static final String SERVICE_URL = AppConfig.server("https://api.example") + "/h5/service.html";

    @Override
    public void onInitData(Bundle savedInstanceState) {
        applyBlurFromCache();
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        binding.titleText.setTypeface(Navigator.getTypeface());
        binding.titleText.setText(title == null ? getString(R.string.service) : title);
        int size = binding.qrcode.getLayoutParams().width;
        ImageLoader.loadBitmap(binding.qrcode, QrCodeUtils.createQrCode(url == null ? SERVICE_URL : url, size, size));
    }

    @Override
    public ServiceActivityBinding createBinding() {
        return ServiceActivityBinding.inflate(getLayoutInflater());
    }
}
