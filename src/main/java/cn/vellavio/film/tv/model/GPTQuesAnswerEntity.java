/*
 * A row in a question-and-answer list. Its view type is one of five integer kinds, and it may
 * carry a GPTAnswer with the content.
 */
package cn.vellavio.film.tv.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GPTQuesAnswerEntity implements MultiItemEntity {
    /**
     * View types 0 to 4. getItemType returns whichever one was passed to the constructor.
     */
    public static final int HEADER = 0;
    public static final int QUESTION = 1;
    public static final int ANSWER = 2;
    public static final int LOADING = 3;
    public static final int FILM = 4;


    public GPTAnswer getGptAnswer() {
        return gptAnswer;
    }

    public void setGptAnswer(GPTAnswer gptAnswer) {
        this.gptAnswer = gptAnswer;
    }

    private GPTAnswer gptAnswer;
    private int fieldType;



    @Override
    public int getItemType() {
        return fieldType;
    }

    public GPTQuesAnswerEntity(int fieldType, GPTAnswer gptAnswer) {
        this.gptAnswer = gptAnswer;
        this.fieldType = fieldType;
    }

    /**
     * For rows such as HEADER or LOADING that need no content; gptAnswer stays null until
     * setGptAnswer.
     */
    public GPTQuesAnswerEntity(int fieldType) {
        this.fieldType = fieldType;
    }
}
