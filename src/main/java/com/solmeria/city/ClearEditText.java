/*
 * EditText that shows a clear icon at its right edge whenever its text becomes non-empty and hides
 * it when emptied or on focus loss; tapping the icon empties the field. It listens to its own text
 * and focus, and swaps only the right compound drawable, keeping the other three.
 */
package com.solmeria.city;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pelvarex.R;

public class ClearEditText extends EditText implements TextWatcher,
        View.OnFocusChangeListener
{
    private Drawable clearDrawable;

    public ClearEditText(Context context)
    {
        // Both shorter constructors chain to the three-argument one with the default edit-text
        // style, so initClearDrawable runs whichever is used.
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initClearDrawable();
    }

    private void initClearDrawable()
    {
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null)
        {
            clearDrawable = getResources().getDrawable(
                    R.drawable.emotionstore_progresscancelbtn);
        }

        // Bounds are required because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws with the drawable's existing bounds.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());

        setClearIconVisible(false);

        // The view is its own focus listener; setting another one elsewhere replaces it and the
        // icon stops hiding on focus loss.
        setOnFocusChangeListener(this);

        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (getCompoundDrawables()[2] != null)
        {
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                // Only a release inside the icon's strip counts: with width 400, right padding 10
                // and icon width 40, x must lie between 350 and 390, at any height.
                boolean touchable = event.getX() > (getWidth()
                        - getPaddingRight() - clearDrawable
                        .getIntrinsicWidth())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable)
                {
                    this.setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            setClearIconVisible(getText().length() > 0);
        }
        else
        {
            setClearIconVisible(false);
        }

    }

    protected void setClearIconVisible(boolean visible)
    {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        setClearIconVisible(s.length() > 0);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

}
