/*
 * Draws its text line by line itself instead of calling the TextView drawing, stretching every
 * line except a paragraph's last and the final line so it spans the measured width. onDraw walks
 * the lines of the TextView layout, advancing a shared baseline field that drawJustifiedLine also
 * reads. drawJustifiedLine spreads the leftover width evenly between characters, keeping a leading
 * two-space or two-full-width-space indent unstretched.
 */
package cn.vellavio.film.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * @description 文本对齐TextView
 */
public class JustifyTextView extends AppCompatTextView {

    private int mViewWidth;
    private int mLineY;

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 绘制整体对齐文本
     */
    private void drawJustifiedLine(Canvas canvas, int index, @NonNull String line, float contentWidth) {
        float spaceWidthWithoutGaps;
        boolean isIndented = isIndented(index, line);
        float drawX = 0;
        if (isIndented) {
            // isIndented guarantees more than 3 characters, so substring(2) stays in range.
            String leadingSpaces = "  ";
            canvas.drawText(leadingSpaces, 0, mLineY, getPaint());
            drawX = StaticLayout.getDesiredWidth(leadingSpaces, getPaint());
            line = line.substring(2);
        }

        int gapCount = line.length() - 1;
        int startIndex = 0;

        //判断行首是否有2个全角空格
        if (line.length() > 2 && line.charAt(0) == (char) 12288 && line.charAt(1) == (char) 12288) {
            String firstTwoChars = line.substring(0, 2);
            float firstTwoCharsWidth = StaticLayout.getDesiredWidth(firstTwoChars, getPaint());
            canvas.drawText(firstTwoChars, drawX, mLineY, getPaint());
            drawX += firstTwoCharsWidth;
            startIndex += 2;
        }

        // Leftover width is shared across the gaps between characters; e.g. a 600 px view with a
        // 560 px line of 21 characters gives 40 / 20 = 2 px added after each character.
        spaceWidthWithoutGaps = (mViewWidth - contentWidth) / gapCount;

        // Each character is measured and drawn on its own, so the extra spacing lands after every
        // character from startIndex on.
        for (int i = startIndex; i < line.length(); i++) {
            String currentChar = String.valueOf(line.charAt(i));
            float charWidth = StaticLayout.getDesiredWidth(currentChar, getPaint());
            canvas.drawText(currentChar, drawX, mLineY, getPaint());
            drawX += charWidth + spaceWidthWithoutGaps;
        }
    }

    /**
     * 是否是缩进
     */
    private boolean isIndented(int index, @NonNull String line) {
        return  line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    /**
     * 判断是不是段落的最后一行，根据最后一行的结尾字符判断，注意：此方法在某些情况下会存在误差
     */
    private boolean isNotParagraphEnd(@NonNull String line) {
        // A line ending in a newline closes its paragraph and is drawn unstretched; an empty line
        // also counts as an end.
        return line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        mViewWidth = getMeasuredWidth();
        String text = getText().toString();

        // The first baseline sits one text size below the top, since drawText takes the baseline
        // as y.
        mLineY = 0;
        mLineY += getTextSize();

        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        //文字行高
        Paint.FontMetrics fm = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // Line step follows the layout's spacing settings: with ascent-to-descent 37.2 px rounded
        // up to 38, multiplier 1.0 and extra 4, each line moves the baseline down 42 px.
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);
            // An empty line stops drawing, so no later lines are painted.
            if (line.equals("")) {
                break;
            }
            if (i < layout.getLineCount() - 1) {//最后一行不需要两端对齐
                if (isNotParagraphEnd(line)) {
                    drawJustifiedLine(canvas, lineStart, line, lineWidth);
                } else {
                    canvas.drawText(line, 0, mLineY, paint);
                }
            } else {
                canvas.drawText(line, 0, mLineY, paint);
            }
            mLineY += textHeight;
        }
    }

}
