/*
 * Carries an integer type that this constructor always sets to 2, logged after the base timing
 * text.
 */
package com.cmcm.newssdk.onews.event;

public final class ReportShareEvent extends Event
{

    public ReportShareEvent()
    {
        type = 2;
    }

    public final int getType()
    {
        return type;
    }

    @Override
    public final String toString()
    {
        return String.format("EventWebViewReportShare %s -> %s", new Object[] {
            super.toString(), Integer.valueOf(type)
        });
    }

    private int type;
}
