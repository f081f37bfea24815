/*
 * Renders each verb as a two-line list row, choosing by a public flag which language heads the
 * row, and reuses rows the list hands back.
 */
package com.evdarex.verbblitz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import conjugation.VerbConjugator;

/**
 * One row per verb: the language the list is sorted by comes first, and learnt verbs are shaded.
 */
public class VerbAdapter extends ArrayAdapter<VerbConjugator> {

    /**
     * Read on every getView, so a change shows only in rows drawn afterwards.
     */
    public Boolean headerIsEnglish = true;

    public VerbAdapter(Context context, ArrayList<VerbConjugator> verbs) {
        super(context, R.layout.row_verb, verbs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with attachToRoot false leaves attaching the row to the list itself.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.row_verb, parent, false);
        VerbConjugator verb = getItem(position);
        String english = verb.bareInfinitive();
        String french = verb.displayTitle();
        ((TextView) row.findViewById(R.id.textViewHeader)).setText(headerIsEnglish ? english : french);
        ((TextView) row.findViewById(R.id.textViewSubheader)).setText((headerIsEnglish ? french : english) + (verb.isLearnt ? "  \u2713 learnt" : ""));
        // Set on every call, for unlearnt verbs too, so a reused row never keeps the previous
        // verb's shading.
        row.setBackgroundResource(verb.isLearnt ? R.color.learnt : R.color.unlearnt);
        return row;
    }
}
