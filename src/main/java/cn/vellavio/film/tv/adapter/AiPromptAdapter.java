/*
 * The adapter starts with an empty list; getPromptData builds the models separately from the
 * ai_prompts string array, pairing each question with the avatar read from TokenStore. Binding
 * sets the question text and loads the avatar, with the login logo as placeholder.
 */
package cn.vellavio.film.tv.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.gc.tvlibrary.adapter.TVBaseQuickAdapter;
import cn.gc.tvlibrary.adapter.VBBaseViewHolder;
import cn.vellavio.film.tv.App;
import cn.vellavio.film.tv.R;
import cn.vellavio.film.tv.model.UserPromptModel;

import java.util.ArrayList;
import java.util.List;

import app.binding.PromptItemBinding;

import auth.TokenStore;

import common.ImageLoader;

/**
 * The AI screen's row of example questions, each shown with the user's avatar.
 */
public class AiPromptAdapter extends TVBaseQuickAdapter<UserPromptModel, PromptItemBinding> {

    /**
     * getPromptData does not fill this list; its result has to be handed in.
     */
    public AiPromptAdapter() {
        super();
    }

    public List<UserPromptModel> getPromptData() {
        List<UserPromptModel> prompts = new ArrayList<>();
        // Read once, so every prompt carries the same avatar.
        String avatar = TokenStore.getStoredValue("avatar");
        for (String prompt : App.appContext.getResources().getStringArray(R.array.ai_prompts)) {
            prompts.add(new UserPromptModel(prompt, avatar));
        }
        return prompts;
    }

    @Override
    public PromptItemBinding getBindingView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated against the parent without attaching, so the item gets the list's layout
        // params.
        return PromptItemBinding.inflate(inflater, parent, false);
    }

    @Override
    public void bindViewHolder(PromptItemBinding binding, UserPromptModel item, int position, VBBaseViewHolder<PromptItemBinding> holder) {
        binding.promptText.setText(item.getPrompt());
        // The placeholder shows while loading and when the avatar is missing.
        ImageLoader.loadUrlImageWithPlaceholder(binding.avatar, item.getAvatar(), R.mipmap.login_logo);
    }
}
