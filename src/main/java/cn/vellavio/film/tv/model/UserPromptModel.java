/*
 * Holds a prompt text together with an avatar string.
 */
package cn.vellavio.film.tv.model;

public class UserPromptModel {
    private String prompt;
    private String avatar;

    /**
     * Leaves prompt and avatar null until the setters run.
     */
    public UserPromptModel() {
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public UserPromptModel(String prompt, String avatar) {
        this.prompt = prompt;
        this.avatar = avatar;
    }
}
