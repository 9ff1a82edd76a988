/*
 * Shows the FAQ screen as an expandable list of question and answer pairs. The pairs are read from
 * a string-array resource chosen by the current theme. The display mode comes from the fragment
 * arguments or the saved state, and it is written back on save so it survives recreation. In
 * STRING_AND_URL mode a tappable footer is added that points to more help.
 */
package com.lanretix.android.cmail.faq;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanretix.android.cmail.R;
import com.lanretix.android.cmail.components.toolbar.CustomToolbar;
import com.dortatra.wcl.COMLibApp;

import java.util.ArrayList;

import unnamed.ResultForwardingFragment;
import unnamed.AnalyticsTracker;
import unnamed.FaqsExpandableListAdapter;
import unnamed.CustomTabsHelper;
import unnamed.FragmentClickListener;
import unnamed.ActionClickListener13;
import unnamed.UiLog;
import unnamed.AttributeManager;

/**
 * The view is inflated in onCreateView, and all content is filled in later in onActivityCreated.
 */
public final class FaqFragment extends ResultForwardingFragment {
    /**
     * The FAQ display mode is stored and restored as its ordinal under key_faq_mode.
     */
    public FAQActivity.FaqMode faqMode;
    public CustomTabsHelper tracker;

    public FaqFragment() {
        this.logTag = "FAQFragment";
    }

    /**
     * Returns the string at index of typedArray, or null when the slot holds no resource reference
     * (-1). It also returns null when the reference does not resolve to a string.
     */
    public final String getStringResource(TypedArray typedArray, int index) {
        int resourceId = typedArray.getResourceId(index, -1);
        if (resourceId == -1) {
            return null;
        }
        TypedValue typedValue = new TypedValue();
        // resolveRefs true follows alias references to the final value. Type 3 is
        // TypedValue.TYPE_STRING, so a slot that points at, say, a color or an integer yields
        // null.
        getResources().getValue(resourceId, typedValue, true);
        // only plain string resources are accepted
        if (typedValue.type != 3) {
            return null;
        }
        return COMLibApp.getContext().getResources().getString(resourceId);
    }

    /**
     * Picks the FAQ mode, sets up the toolbar and the optional URL footer, fills the list, and
     * creates the tracker.
     */
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // On a fresh start the mode is read from the arguments, and a missing key reads as 0, the
        // first FaqMode. With no arguments it defaults to STRING. After recreation it comes from
        // the saved bundle. An ordinal outside values() throws ArrayIndexOutOfBoundsException.
        if (bundle == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                this.faqMode = FAQActivity.FaqMode.values()[arguments.getInt("key_faq_mode")];
            } else {
                this.faqMode = FAQActivity.FaqMode.STRING;
            }
        } else {
            this.faqMode = FAQActivity.FaqMode.values()[bundle.getInt("key_faq_mode")];
        }
        // Without an attached activity, all view setup is skipped, but the tracker below is still
        // created.
        if (getActivity() != null) {
            CustomToolbar customToolbar = (CustomToolbar) getView().findViewById(R.id.toolbar);
            customToolbar.setTitle(R.string.setting_faqs_title);
            customToolbar.setBackAction(0, new FragmentClickListener(this, 2));
            ExpandableListView expandableListView = (ExpandableListView) getView().findViewById(R.id.elv_faqs);
            // The footer appears only in STRING_AND_URL mode. On older Android versions a footer
            // must be added before setAdapter, which is why this runs first.
            if (this.faqMode == FAQActivity.FaqMode.STRING_AND_URL && expandableListView != null) {
                if (TextUtils.isEmpty("https://help.example/faq/android/")) {
                    UiLog.error(this.logTag, "addURLFooter", "empty url, returning");
                } else {
                    UiLog.debug(this.logTag, "addURLFooter", "faq url: " + "https://help.example/faq/android/");
                    LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                    if (layoutInflater == null) {
                        UiLog.error(this.logTag, "addURLFooter", "impossible to inflate url view, returning");
                    } else {
                        // Inflated against the list for correct layout params but not attached, so
                        // the footer is added explicitly.
                        View inflate = layoutInflater.inflate(R.layout.faqs_url, expandableListView, false);
                        TextView textView = (TextView) inflate.findViewById(R.id.tv_faq_url);
                        textView.setText(getString(R.string.faq_tap_to_see_more));
                        textView.setOnClickListener(new ActionClickListener13(this, 2));
                        expandableListView.addFooterView(textView);
                    }
                }
            }
            AttributeManager themeResolver = AttributeManager.INSTANCE;
            ArrayList arrayList = new ArrayList();
            // Because faqsArray is a theme attribute, the FAQ content depends on the active theme.
            // A value of 0 means the theme defines none, and the list stays empty.
            int faqsArrayId = themeResolver.getResourceId(R.attr.faqsArray);
            if (faqsArrayId == 0) {
                UiLog.debug(this.logTag, "getQuestionAnswerList", "Invalid faqs array id");
            } else {
                Resources resources = COMLibApp.getContext().getResources();
                TypedArray obtainTypedArray = resources.obtainTypedArray(faqsArrayId);
                // Each entry of the outer array is the id of an inner array that holds a question
                // followed by its answer.
                for (int i = 0; i < obtainTypedArray.length(); i++) {
                    int entryId = obtainTypedArray.getResourceId(i, -1);
                    if (entryId != -1) {
                        TypedArray obtainTypedArray2 = resources.obtainTypedArray(entryId);
                        // Inner arrays with fewer than one or more than two items are logged and
                        // skipped.
                        if (obtainTypedArray2.length() > 2 || obtainTypedArray2.length() < 1) {
                            UiLog.debug(this.logTag, "getQuestionAnswerList", "Invalid faq data");
                        } else {
                            String stringResource = getStringResource(obtainTypedArray2, 0);
                            String stringResource2 = getStringResource(obtainTypedArray2, 1);
                            // Both texts must be non-empty strings. For example, an inner array
                            // [question, answer] adds Pair(question, answer), and pairs keep the
                            // order of the outer array.
                            if (TextUtils.isEmpty(stringResource) || TextUtils.isEmpty(stringResource2)) {
                                UiLog.debug(this.logTag, "getQuestionAnswerList", "Invalid faq question on answer");
                            } else {
                                arrayList.add(new Pair(stringResource, stringResource2));
                                obtainTypedArray2.recycle();
                            }
                        }
                    }
                }
                obtainTypedArray.recycle();
            }
            // The adapter receives the collected pairs; if none were valid, the list shows no
            // groups.
            expandableListView.setAdapter(new FaqsExpandableListAdapter(getActivity(), arrayList));
        }
        // The tracker is built for every call, labelled with the FAQ title resource.
        this.tracker = new CustomTabsHelper(this.logTag, new AnalyticsTracker("webView", R.string.setting_faqs_title));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.faqs_fragment, viewGroup, false);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only the ordinal is saved. It maps back to the same mode only while FaqMode keeps its
        // constant order.
        bundle.putInt("key_faq_mode", this.faqMode.ordinal());
    }
}
