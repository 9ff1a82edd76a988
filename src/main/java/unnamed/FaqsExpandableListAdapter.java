/*
 * Feeds an expandable FAQ list from question/answer pairs. Each pair is one group that shows first
 * as the question, with at most one child that shows second as the answer. Row views are inflated
 * only when convertView is null, otherwise they are reused, and subviews are looked up through
 * ProtoFormatter.findViewByIdCached. The group's icon and background follow theme attributes for
 * the expanded or collapsed state. Ids are plain positions, and answers are not selectable.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanretix.android.cmail.R;

import java.util.ArrayList;
import java.util.List;

public final class FaqsExpandableListAdapter extends BaseExpandableListAdapter {
    public final Context context;
    public final List<Pair<String, String>> items;

    public FaqsExpandableListAdapter(FragmentActivity fragmentActivity, ArrayList<Pair<String, String>> items) {
        this.items = items;
        this.context = fragmentActivity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String answer;

        // Only child position 0 exists, and any other position logs an error and yields "" instead
        // of throwing.
        switch (childPosition) {
            case 0:
                answer = items.get(groupPosition).second;
                break;
            default:
                UiLog.error("SettingsFaqsExpandableListAdapter", "getChild", "Wrong answer id for FAQ");
                answer = "";
                break;
        }
        return answer;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within the group, so they repeat across groups; the adapter
        // declares them unstable.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view is inflated without a parent, so layout params from the XML root are not
            // applied.
            convertView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.faqs_answer, null);
        }
        String answer;
        TextView answerTV = (TextView) ProtoFormatter.findViewByIdCached(R.id.tv_answer, convertView);
        switch (childPosition) {
            case 0:
                answer = items.get(groupPosition).second;
                break;
            default:
                UiLog.error("SettingsFaqsExpandableListAdapter", "getChild", "Wrong answer id for FAQ");
                answer = "";
                break;
        }
        // Repeats the lookup from getChild, so a wrong position shows an empty answer rather than
        // crashing.
        answerTV.setText(answer);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count depends on the question (first), not on the answer: a pair ("", "x") has
        // 0 children and never expands, while ("Q", "") shows an empty answer.
        return TextUtils.isEmpty(items.get(groupPosition).first) ? 0 : 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition).first;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.faqs_question, null);
        }

        ImageView iv = (ImageView) ProtoFormatter.findViewByIdCached(R.id.iv_expand_icon, convertView);
        // If the layout has no icon view, both the icon and the background are left unchanged.
        if (iv != null) {
            if (isExpanded) {
                // Resource ids are resolved from theme attributes through AttributeManager, so
                // each theme supplies its own drawables.
                iv.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.faqExpandedIcon));
                convertView.setBackgroundResource(AttributeManager.INSTANCE.getResourceId(R.attr.faqExpandedBackground));
            } else {
                iv.setImageResource(AttributeManager.INSTANCE.getResourceId(R.attr.faqCollapsedIcon));
                convertView.setBackgroundResource(AttributeManager.INSTANCE.getResourceId(R.attr.faqCollapsedBackground));
            }
        }
        TextView questionTV = (TextView) ProtoFormatter.findViewByIdCached(R.id.tv_question, convertView);
        questionTV.setText(items.get(groupPosition).first);
        return convertView;
    }

    /**
     * false tells the list that ids are positions that may point to other items after a data
     * change.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
