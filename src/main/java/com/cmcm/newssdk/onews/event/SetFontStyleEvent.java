/*
 * Carries a font style integer from the constructor to listeners and logs it after the base timing
 * text.
 */
package com.cmcm.newssdk.onews.event;

public final class SetFontStyleEvent extends Event
{

    public SetFontStyleEvent(int i)
    {
        fontStyle = i;
    }

    public final int getFontStyle()
    {
        return fontStyle;
    }

    @Override
    public final String toString()
    {
        return String.format("EventWebViewSetFontStyle %s -> %s", new Object[] {
            super.toString(), Integer.valueOf(fontStyle)
        });
    }

    private int fontStyle;
}
