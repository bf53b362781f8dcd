/*
 * Builds and keeps the pages of a ViewPager over a list of checklist items, and turns what the
 * user does on a page into changes of the answer list it shares with its caller. instantiateItem
 * inflates a page per position, fills it from the item and any existing answer, and registers it
 * in pages. saveRangeOption and addCommentNovelty are called from outside by position and act only
 * on pages that are alive. Answers are found or made through findResult and getOrCreateResult, and
 * a comment typed before an answer exists waits in pendingComments. After saveRangeOption, callers
 * read its two public flags to decide whether the page may be left.
 */
package com.torbeza.Utils.ViewAdapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces.IListenerControlsViewPager;
import com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces.IListenerRequestIndexItemsEvaluationFragment;
import com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces.IListenerStatusDataResultEvaluation;
import com.torbeza.Models.CheckListEvaluation;
import com.torbeza.Models.CheckListItemNovelyResult;
import com.torbeza.Models.EvaluationCheckList.ControlsEvaluationCheckList.TextBoxRange;
import com.torbeza.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page per checklist item (novelty): its name, its rating options, a number box when the item
 * has a TextBoxRange (answered with a value between its bounds instead of a rating) and a comment
 * box opened on request. Every answer is kept as a CheckListItemNovelyResult in the list handed to
 * the constructor (one per item, found by noveltyId) and reported through
 * onDataSetEvaluationResultChanged.
 */
public class ViewPagerAdapterComponentEvaluation extends PagerAdapter {

    /**
     * Set by saveRangeOption: true when the typed value is not a number or is out of range.
     */
    public boolean noveltyResultRangeWasInvalid = false;

    /**
     * Set by saveRangeOption: false while the current range value keeps the user on the page.
     */
    public boolean leaveRequestStep = true;

    private Context context;
    private List<CheckListEvaluation> checkListEvaluations;
    /**
     * Owned by the caller and changed in place: entries are added, edited and removed here, and
     * this same list is what onDataSetEvaluationResultChanged and getCheckListCurrentResults hand
     * back.
     */
    private List<CheckListItemNovelyResult> checkListItemNovelyResults;
    private IListenerControlsViewPager iListenerControlsViewPager;
    private IListenerStatusDataResultEvaluation iListenerStatusDataResultEvaluation;
    private IListenerRequestIndexItemsEvaluationFragment iListenerRequestIndexItemsEvaluationFragment;

    private int currentItemViewPager = 0;

    /**
     * Pages alive in the ViewPager, by position.
     */
    private SparseArray<View> pages = new SparseArray<>();

    /**
     * Comments saved for items that have no result yet, by item id. They are put into the result
     * when the item is answered.
     */
    private Map<Integer, String> pendingComments = new HashMap<>();

    public ViewPagerAdapterComponentEvaluation(Context context,
                                               List<CheckListEvaluation> checkListEvaluations,
                                               List<CheckListItemNovelyResult> checkListItemNovelyResults,
                                               IListenerControlsViewPager iListenerControlsViewPager,
                                               IListenerStatusDataResultEvaluation iListenerStatusDataResultEvaluation,
                                               IListenerRequestIndexItemsEvaluationFragment iListenerRequestIndexItemsEvaluationFragment) {
        this.context = context;
        this.checkListEvaluations = checkListEvaluations;
        this.checkListItemNovelyResults = checkListItemNovelyResults;
        this.iListenerControlsViewPager = iListenerControlsViewPager;
        this.iListenerStatusDataResultEvaluation = iListenerStatusDataResultEvaluation;
        this.iListenerRequestIndexItemsEvaluationFragment = iListenerRequestIndexItemsEvaluationFragment;
    }

    @Override
    public int getCount() {
        // One page per item; a position is an index into checkListEvaluations.
        return checkListEvaluations.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The object for a position is the page view itself, as returned by instantiateItem.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Not attached while inflating; it is added to the container by hand below, as
        // PagerAdapter requires of instantiateItem.
        final View page = LayoutInflater.from(context).inflate(R.layout.view_pager_item_evaluation, container, false);
        final CheckListEvaluation item = checkListEvaluations.get(position);
        // Null while the item has no answer; the builders then show an empty page, or a pending
        // comment.
        final CheckListItemNovelyResult result = findResult(item.getId());

        ((TextView) page.findViewById(R.id.text_view_name_item_evaluation)).setText(item.getName());
        page.findViewById(R.id.text_view_required_item_evaluation).setVisibility(item.isRequired() ? View.VISIBLE : View.GONE);

        // An item with a range is answered only through the number box, and its ratings are not
        // built.
        if (item.getTextboxRange() != null) {
            buildRange(page, position, item.getTextboxRange(), result);
        } else {
            buildRatings(page, item, result);
        }
        buildComment(page, item, result);

        container.addView(page);
        // Kept so that calls by position from outside can reach the page's views.
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // After this, saveRangeOption and addCommentNovelty for this position find no page and
        // return early.
        pages.remove(position);
    }

    private void buildRatings(View page, final CheckListEvaluation item, CheckListItemNovelyResult result) {
        RadioGroup radioGroup = page.findViewById(R.id.radio_group_ratings_item_evaluation);
        if (item.getRatings() == null)
            return;
        for (final CheckListEvaluation.Rating rating : item.getRatings()) {
            RadioButton radioButton = new RadioButton(context);
            // Each button needs its own id so the RadioGroup can keep only one checked.
            radioButton.setId(View.generateViewId());
            radioButton.setText(rating.getDescription());
            radioButton.setTextSize(17);
            radioButton.setPadding(8, 16, 8, 16);
            radioGroup.addView(radioButton, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            // Restores the saved rating; setChecked does not fire the click listener, so restoring
            // saves nothing.
            if (result != null && result.getRatingId() != null && result.getRatingId().equals(rating.getId()))
                radioButton.setChecked(true);
            // A click listener rather than a change listener, so tapping the rating already chosen
            // also saves it again and requests the next step.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveRatingOption(item, rating);
                }
            });
        }
    }

    /**
     * A chosen rating is the item's answer; the pager then moves on the way it last moved.
     */
    private void saveRatingOption(CheckListEvaluation item, CheckListEvaluation.Rating rating) {
        CheckListItemNovelyResult result = getOrCreateResult(item);
        result.setRatingId(rating.getId());
        result.setRatingDescription(rating.getDescription());
        iListenerControlsViewPager.hideInputMethodManager();
        // The whole list is reported, not only this item's entry.
        iListenerStatusDataResultEvaluation.onDataSetEvaluationResultChanged(checkListItemNovelyResults);
        iListenerRequestIndexItemsEvaluationFragment.onLastStepEvaluationRequest();
    }

    private void buildRange(View page, final int position, TextBoxRange textBoxRange, CheckListItemNovelyResult result) {
        // Shows the bounds as a label; with bounds 0 and 12.5 it reads "Valor entre 0 y 12.5".
        page.findViewById(R.id.content_range_item_evaluation).setVisibility(View.VISIBLE);
        ((TextView) page.findViewById(R.id.text_view_range_item_evaluation)).setText(
                "Valor entre " + formatNumber(textBoxRange.getMinValue()) + " y " + formatNumber(textBoxRange.getMaxValue()));
        final EditText editTextRange = page.findViewById(R.id.edit_text_range_item_evaluation);
        // A range answer is kept as text in ratingDescription, so the box shows the value saved
        // before.
        if (result != null && result.getRatingDescription() != null)
            editTextRange.setText(result.getRatingDescription());
        editTextRange.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done key is handled; returning false for other actions leaves them to
                // the default handling.
                if (actionId != EditorInfo.IME_ACTION_DONE)
                    return false;
                // An empty box on Done only warns and keeps the page; saveRangeOption on its own
                // would instead remove the item's answer.
                if (editTextRange.getText().toString().trim().isEmpty()) {
                    iListenerControlsViewPager.onRangeNoveltyEmpty(context.getString(R.string.message_value_valid));
                    return true;
                }
                saveRangeOption(position);
                // Both flags were just set by saveRangeOption, so the pager moves on only after a
                // value was stored.
                if (!noveltyResultRangeWasInvalid && leaveRequestStep) {
                    iListenerControlsViewPager.onRangeEditWasFinished();
                    iListenerRequestIndexItemsEvaluationFragment.onLastStepEvaluationRequest();
                }
                return true;
            }
        });
    }

    /**
     * Saves the number typed on the page at position as the item's answer (ratingDescription).
     * An empty box removes the item's answer and lets the page be left; a value that is not a
     * number or is outside the item's bounds is reported and keeps the page.
     */
    public void saveRangeOption(int position) {
        // Reset on every call, so the flags describe only this call; the early returns below leave
        // them at false and true, meaning the page may be left.
        noveltyResultRangeWasInvalid = false;
        leaveRequestStep = true;
        final CheckListEvaluation item = checkListEvaluations.get(position);
        final TextBoxRange textBoxRange = item.getTextboxRange();
        final View page = pages.get(position);
        if (textBoxRange == null || page == null)
            return;
        final String value = ((EditText) page.findViewById(R.id.edit_text_range_item_evaluation)).getText().toString().trim();
        if (value.isEmpty()) {
            CheckListItemNovelyResult result = findResult(item.getId());
            if (result != null) {
                // The comment outlives the removed answer: it moves to pendingComments, so
                // buildComment still shows it and getOrCreateResult puts it back when the item is
                // answered again.
                if (result.getComment() != null && !result.getComment().isEmpty())
                    pendingComments.put(item.getId(), result.getComment());
                checkListItemNovelyResults.remove(result);
                // Listeners hear only when an answer was actually removed.
                iListenerStatusDataResultEvaluation.onDataSetEvaluationResultChanged(checkListItemNovelyResults);
            }
            return;
        }
        double number;
        try {
            number = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            // A text that does not parse becomes NaN, so one test below rejects it together with
            // out-of-range values.
            number = Double.NaN;
        }
        // Bounds are inclusive: with 0 and 100, "100" is kept and "100.5" is refused.
        // Double.parseDouble also takes forms such as "1e2", which passes as 100.
        if (Double.isNaN(number) || number < textBoxRange.getMinValue() || number > textBoxRange.getMaxValue()) {
            noveltyResultRangeWasInvalid = true;
            leaveRequestStep = false;
            iListenerControlsViewPager.onRangeNoveltyIsInvalid(value);
            return;
        }
        CheckListItemNovelyResult result = getOrCreateResult(item);
        // The typed text is stored as is, not the parsed number, and ratingId is cleared so only
        // the range value stands as the answer.
        result.setRatingId(null);
        result.setRatingDescription(value);
        iListenerStatusDataResultEvaluation.onDataSetEvaluationResultChanged(checkListItemNovelyResults);
    }

    private void buildComment(View page, final CheckListEvaluation item, CheckListItemNovelyResult result) {
        final EditText editTextComment = page.findViewById(R.id.edit_text_comment_item_evaluation);
        // An existing answer's comment wins; pendingComments is consulted only while the item has
        // no answer.
        String comment = result != null ? result.getComment() : pendingComments.get(item.getId());
        // The comment box is opened here only when there is a comment to show; otherwise
        // addCommentNovelty opens it.
        if (comment != null && !comment.isEmpty()) {
            editTextComment.setText(comment);
            page.findViewById(R.id.content_comment_item_evaluation).setVisibility(View.VISIBLE);
        }
        page.findViewById(R.id.button_save_comment_item_evaluation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = editTextComment.getText().toString().trim();
                if (comment.isEmpty()) {
                    iListenerControlsViewPager.commentToAddNoveltyEmpty(context.getString(R.string.message_error_field_comment_empty));
                    return;
                }
                // Looked up at click time rather than captured when building, since the answer may
                // have been made or removed since then.
                CheckListItemNovelyResult result = findResult(item.getId());
                if (result != null) {
                    result.setComment(comment);
                    iListenerStatusDataResultEvaluation.onDataSetEvaluationResultChanged(checkListItemNovelyResults);
                } else {
                    // Without an answer there is nothing in the list to report; the comment waits
                    // here for getOrCreateResult.
                    pendingComments.put(item.getId(), comment);
                }
                // Told in both cases, once the comment is kept.
                iListenerControlsViewPager.onEvaluationAddComment();
            }
        });
    }

    /**
     * Opens the comment box of the page at position. A comment saved before the item is answered
     * is kept and put into its result when it is answered.
     */
    public void addCommentNovelty(int position) {
        final View page = pages.get(position);
        // The page may not be built yet or may already be destroyed.
        if (page == null)
            return;
        LinearLayout contentComment = page.findViewById(R.id.content_comment_item_evaluation);
        contentComment.setVisibility(View.VISIBLE);
        // Focus goes to the comment box so typing starts there.
        page.findViewById(R.id.edit_text_comment_item_evaluation).requestFocus();
    }

    public List<CheckListItemNovelyResult> getCheckListCurrentResults() {
        return checkListItemNovelyResults;
    }

    public void setCurrentItemViewPager(int currentItemViewPager) {
        this.currentItemViewPager = currentItemViewPager;
        // Every page change hides the keyboard.
        iListenerControlsViewPager.hideInputMethodManager();
    }

    private CheckListItemNovelyResult findResult(int noveltyId) {
        for (CheckListItemNovelyResult result : checkListItemNovelyResults) {
            // The null check keeps an absent Integer id from being unboxed; the first entry with
            // the id is returned.
            if (result.getNoveltyId() != null && result.getNoveltyId() == noveltyId)
                return result;
        }
        return null;
    }

    private CheckListItemNovelyResult getOrCreateResult(CheckListEvaluation item) {
        CheckListItemNovelyResult result = findResult(item.getId());
        if (result == null) {
            result = new CheckListItemNovelyResult();
            result.setNoveltyId(item.getId());
            result.setEvaluationCriteriaId(item.getEvaluationCriteriaId());
            // A pending comment moves into the new answer and leaves the map; otherwise the
            // comment starts as an empty string.
            result.setComment(pendingComments.containsKey(item.getId()) ? pendingComments.remove(item.getId()) : "");
            // Appended to the shared list, which the caller sees through the same reference.
            checkListItemNovelyResults.add(result);
        }
        return result;
    }

    private String formatNumber(double number) {
        // Whole numbers print without a decimal part: 5.0 gives "5", 2.5 gives "2.5".
        return number == Math.rint(number) ? String.valueOf((long) number) : String.valueOf(number);
    }
}
