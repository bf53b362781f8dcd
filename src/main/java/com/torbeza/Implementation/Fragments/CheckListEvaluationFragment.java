/*
 * Steps a user through a list of checklist items one page at a time in a ViewPager, with next and
 * previous buttons, two floating menus that swap with each other, and a horizontal strip of
 * images. newInstance packs the items, an image permission flag and earlier results into the
 * arguments; onCreate unpacks them and counts the items; onCreateView builds the menus, a pager
 * adapter seeded with earlier results, and the button listeners. The shared countViewsIndex tracks
 * the page, and the next button's label decides whether a press moves forward or checks required
 * items and hands the results to the host. The listeners should be supplied through
 * instantiateInterfaceImplementations before onCreateView, because the adapter receives one of
 * them at construction and the click handlers call them.
 */
package com.torbeza.Implementation.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbeza.Implementation.Checklist.CheckListEvaluation.CheckListEvaluationActivity;
import com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces.IListenerControlsViewPager;
import com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces.IListenerImageItemListSelected;
import com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces.IListenerRequestControls;
import com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces.IListenerRequestIndexItemsEvaluationFragment;
import com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces.IListenerStatusDataResultEvaluation;
import com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces.IListenerStatusEvaluationResult;
import com.torbeza.Implementation.Checklist.CheckListEvaluation.Interfaces.IListenerStepsEvaluation;
import com.torbeza.Models.CheckListEvaluation;
import com.torbeza.Models.CheckListItemNovelyResult;
import com.torbeza.Models.CheckListResultEvaluation;
import com.torbeza.Models.EvaluationCheckList.CheckListResultImages.CheckListResultImage;
import com.torbeza.R;
import com.torbeza.Utils.Adapters.AdapterImagesEvaluation;
import com.torbeza.Utils.Utils;
import com.torbeza.Utils.ViewAdapters.ViewPagerAdapterComponentEvaluation;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives image clicks from the image adapter and callbacks from the pager adapter, which is
 * given this fragment twice so it can report result changes and ask for the last step to be
 * repeated.
 */
public class CheckListEvaluationFragment extends Fragment implements AdapterImagesEvaluation.OnItemClickListener, IListenerStatusDataResultEvaluation, IListenerRequestIndexItemsEvaluationFragment {

    public ViewPager viewPager;

    private TextView textViewButtonNextEvaluationNew;
    private RecyclerView recyclerViewImagesEvaluation;
    private ViewPagerAdapterComponentEvaluation viewPagerAdapterComponentEvaluation;
    private IListenerStepsEvaluation iListenerStepsEvaluation;

    private LinearLayout buttonNextNewsToEvaluate;
    private LinearLayout buttonPreviusNewsToEvaluate;


    private FloatingActionMenu floatingActionMenuOptionsChecklistEvaluation;
    private FloatingActionMenu floatingActionMenuOptionsResources;

    /**
     * Zero-based index of the visible page, kept in step with the pager by the step methods and
     * requestUpdateIndexViewPager; the toolbar shows it plus one.
     */
    public int countViewsIndex = 0;

    /**
     * Read from the arguments; it decides whether the image button opens the resources menu or
     * shows a permission alert.
     */
    private boolean allowAddImage;

    private List<CheckListEvaluation> checkListEvaluation;

    private CheckListResultEvaluation checkListResultEvaluation;
    /**
     * Item count, set once in onCreate; the step logic compares it with countViewsIndex + 1 to
     * tell when the last page is reached.
     */
    private int totalCountViews;
    /**
     * Direction of the latest next or previous press, replayed by onLastStepEvaluationRequest; it
     * starts true, so a request before any press moves forward.
     */
    private boolean lastRequestIndexEvaluationWasNext = true;


    /**
     * The four listener fields below are not kept in the arguments, so they stay null until
     * instantiateInterfaceImplementations runs.
     */
    private IListenerStatusEvaluationResult iListenerStatusEvaluationResult;
    private IListenerImageItemListSelected iListenerImageItemListSelected;
    private IListenerRequestControls iListenerRequestControls;
    private IListenerControlsViewPager ilIstenerControlsViewPager;

    /**
     * The framework rebuilds fragments through this no-argument constructor, so all input must
     * travel in the arguments set by newInstance.
     */
    public CheckListEvaluationFragment(){

    }

    /**
     * The list is cast to Serializable, so callers must pass a serializable list such as ArrayList
     * or the cast throws ClassCastException.
     */
    public static CheckListEvaluationFragment newInstance(List<CheckListEvaluation> checkListEvaluation, boolean allowAddImage, CheckListResultEvaluation checkListResultEvaluation){
        CheckListEvaluationFragment checkListEvaluationFragment = new CheckListEvaluationFragment();

        Bundle args = new Bundle();
        args.putSerializable("checkListEvaluation", (Serializable) checkListEvaluation);
        args.putBoolean("allowAddImage", allowAddImage);
        args.putSerializable("checkListResultEvaluation", checkListResultEvaluation);

        checkListEvaluationFragment.setArguments(args);

        return checkListEvaluationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The three getters only read the arguments and may run in any order, but getCountViews
        // must come after getChecklistEvaluation because it reads the list size.
        getCheckListResults();

        getChecklistEvaluation();

        getPermissionAllowImage();

        // A missing list in the arguments makes this throw NullPointerException.
        getCountViews();

    }

    private void getCountViews() {

        totalCountViews = checkListEvaluation.size();

    }

    /**
     * Only stores the references, with no null checks; the controls listener is typed as the
     * activity itself, while the others are interfaces.
     */
    public void instantiateInterfaceImplementations(IListenerStepsEvaluation iListenerStepsEvaluation, IListenerStatusEvaluationResult iListenerStatusEvaluationResult, CheckListEvaluationActivity ilIstenerControlsViewPager, IListenerImageItemListSelected iListenerImageItemListSelected, IListenerRequestControls iListenerRequestControls){
        this.ilIstenerControlsViewPager = ilIstenerControlsViewPager;
        this.iListenerImageItemListSelected = iListenerImageItemListSelected;
        this.iListenerRequestControls = iListenerRequestControls;
        this.iListenerStatusEvaluationResult = iListenerStatusEvaluationResult;
        this.iListenerStepsEvaluation       = iListenerStepsEvaluation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_checklist_evaluation, container, false);

        buttonNextNewsToEvaluate        = (LinearLayout) view.findViewById(R.id.button_next_evaluation_new);
        buttonPreviusNewsToEvaluate     = (LinearLayout) view.findViewById(R.id.button_previus_evaluation_new);
        viewPager                       = (ViewPager)    view.findViewById(R.id.view_pager_evaluations);
        recyclerViewImagesEvaluation    = (RecyclerView) view.findViewById(R.id.recycler_view_images_evaluation);

        floatingActionMenuOptionsChecklistEvaluation  = (FloatingActionMenu) view.findViewById(R.id.floating_menu_checklist_evaluation);
        floatingActionMenuOptionsResources            = (FloatingActionMenu) view.findViewById(R.id.floating_menu_checklist_option_resources);

        textViewButtonNextEvaluationNew = (TextView) view.findViewById(R.id.text_view_button_next_evaluation_new);



        // The view lookups must finish first, since building the gallery may call
        // editControlLastNoveltyToEvaluate, which writes to the label and the next button.
        buildFloatingMenuOptionsChecklistEvaluation();

        buildFloatingMenuOptionsChecklistResources();

        buildGalleryViewsNewsToEvaluate();

        addListeners();

        // An empty list hides the image strip until the host supplies images.
        fillImagesNoveltyEvaluation(new ArrayList<CheckListResultImage>());

        return view;
    }


    private void getChecklistEvaluation() {
        // Unchecked cast; any list whose elements are not CheckListEvaluation fails only later, at
        // first use.
        checkListEvaluation = (List<CheckListEvaluation>) getArguments().getSerializable("checkListEvaluation");
    }

    private void getPermissionAllowImage() {
        allowAddImage = getArguments().getBoolean("allowAddImage");
    }

    private void getCheckListResults() {
        checkListResultEvaluation = (CheckListResultEvaluation) getArguments().getSerializable("checkListResultEvaluation");
    }

    /**
     * Builds the camera and gallery menu, which is only shown after the image button in the
     * evaluation menu swaps the two menus.
     */
    private void buildFloatingMenuOptionsChecklistResources() {

        floatingActionMenuOptionsResources.setMenuButtonColorNormal(    R.color.colorPrimaryLigth);
        floatingActionMenuOptionsResources.setMenuButtonColorNormalResId(    R.color.colorPrimaryLigth);
        floatingActionMenuOptionsResources.setMenuButtonColorPressed(R.color.colorPrimaryDark);
        floatingActionMenuOptionsResources.setMenuButtonColorPressedResId(R.color.colorPrimaryDark);
        // Touching outside closes the open menu.
        floatingActionMenuOptionsResources.setClosedOnTouchOutside(true);

        // When the menu reports itself open at the time of the click, the click switches back to
        // the evaluation menu rather than only closing this one.
        floatingActionMenuOptionsResources.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(floatingActionMenuOptionsResources.isOpened()){
                    showFloatingButtonMenuOptionsEvaluation();
                }
            }
        });

        FloatingActionButton fb_camera = new FloatingActionButton(getActivity());
        fb_camera.setColorNormal(           ContextCompat.getColor(getActivity(), R.color.colorWhiteDark));
        fb_camera.setColorPressed(          ContextCompat.getColor(getActivity(), R.color.colorPrimaryLigth));
        fb_camera.setImageDrawable(         getResources().getDrawable(R.drawable.camera));
        fb_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks the host to start the camera, then restores the evaluation menu so the user
                // lands back on the normal controls.
                iListenerRequestControls.onCameraActionOpen();

                showFloatingButtonMenuOptionsEvaluation();
                closeFloatingActionMenuOptionsChecklistEvaluation();
            }
        });

        FloatingActionButton fb_gallery = new FloatingActionButton(getActivity());
        fb_gallery.setColorNormal(ContextCompat.getColor(getActivity(), R.color.colorWhiteDark));
        fb_gallery.setColorPressed(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLigth));
        fb_gallery.setImageDrawable(getResources().getDrawable(R.drawable.gallery));
        fb_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same as the camera button, but asks the host for the gallery instead.
                iListenerRequestControls.onGalleryActionOpen();

                showFloatingButtonMenuOptionsEvaluation();
                closeFloatingActionMenuOptionsChecklistEvaluation();
            }
        });

        floatingActionMenuOptionsResources.addMenuButton(fb_camera);
        floatingActionMenuOptionsResources.addMenuButton(fb_gallery);
    }

    /**
     * Builds the main menu; buttons are added in the order list, image, comment.
     */
    private void buildFloatingMenuOptionsChecklistEvaluation() {

        floatingActionMenuOptionsChecklistEvaluation.setMenuButtonColorNormal(    R.color.colorPrimaryLigth);
        floatingActionMenuOptionsChecklistEvaluation.setMenuButtonColorNormalResId(    R.color.colorPrimaryLigth);
        floatingActionMenuOptionsChecklistEvaluation.setMenuButtonColorPressed(R.color.colorPrimaryDark);
        floatingActionMenuOptionsChecklistEvaluation.setMenuButtonColorPressedResId(R.color.colorPrimaryDark);
        floatingActionMenuOptionsChecklistEvaluation.setClosedOnTouchOutside(true);

        FloatingActionButton fb_addComment = new FloatingActionButton(getActivity());
        fb_addComment.setColorNormal(           ContextCompat.getColor(getActivity(), R.color.colorWhiteDark));
        fb_addComment.setColorPressed(          ContextCompat.getColor(getActivity(), R.color.colorPrimaryLigth));
        fb_addComment.setImageDrawable(         getResources().getDrawable(R.drawable.addcommenticon));
        fb_addComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the keyboard before the menu closes and the comment is added.
                ilIstenerControlsViewPager.hideInputMethodManager();

                closeFloatingActionMenuOptionsChecklistEvaluation();

                //save Current Range Option Result TO give a valid Comment
                validateHasRangeOptionAndSaveResultBeforeAddComment();

                // The comment is attached to the page the pager currently shows.
                viewPagerAdapterComponentEvaluation.addCommentNovelty(viewPager.getCurrentItem());

            }
        });

        FloatingActionButton fb_gallery = new FloatingActionButton(getActivity());
        fb_gallery.setColorNormal(ContextCompat.getColor(getActivity(), R.color.colorWhiteDark));
        fb_gallery.setColorPressed(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLigth));
        fb_gallery.setImageDrawable(getResources().getDrawable(R.drawable.pic));
        fb_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without permission an orange alert is shown and the menus stay as they are; with
                // it the resources menu replaces this one.
                if(!allowAddImage){
                    Utils.showAlertFragment(getString(R.string.message_user_dont_has_permission_to_add_image_checklist_evaluation),R.color.colorOrange);
                }else{
                    hideFloatingButtonMenuOptionsEvaluation();
                    closeFloatingActionMenuOptionsChecklistEvaluation();
                }
            }
        });


        FloatingActionButton fb_viewItemsList = new FloatingActionButton(getActivity());
        fb_viewItemsList.setColorNormal(ContextCompat.getColor(getActivity(), R.color.colorWhiteDark));
        fb_viewItemsList.setColorPressed(ContextCompat.getColor(getActivity(), R.color.colorPrimaryLigth));
        fb_viewItemsList.setImageDrawable(getResources().getDrawable(R.drawable.viewlistitemsicon));
        fb_viewItemsList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ilIstenerControlsViewPager.hideInputMethodManager();

                closeFloatingActionMenuOptionsChecklistEvaluation();

                iListenerRequestControls.requestViewListChecklistEvaluation();
            }
        });

        floatingActionMenuOptionsChecklistEvaluation.addMenuButton(fb_viewItemsList);
        floatingActionMenuOptionsChecklistEvaluation.addMenuButton(fb_gallery);
        floatingActionMenuOptionsChecklistEvaluation.addMenuButton(fb_addComment);
    }

    /**
     * Acts only when the adapter holds no results at all; if the current item has a range textbox,
     * its value is saved so the comment has a result to attach to. Example: once any result
     * exists, even for another item, nothing is saved here.
     */
    private void validateHasRangeOptionAndSaveResultBeforeAddComment() {
        if(viewPagerAdapterComponentEvaluation.getCheckListCurrentResults().size() == 0) {
            if (checkListEvaluation.get(viewPager.getCurrentItem()).getTextboxRange() != null) {
                viewPagerAdapterComponentEvaluation.saveRangeOption(viewPager.getCurrentItem());
            }
        }
    }

    private void closeFloatingActionMenuOptionsChecklistEvaluation() {
        floatingActionMenuOptionsChecklistEvaluation.close(true);
    }

    private void openFloatingActionMenuOptionsChecklistEvaluation(){
        floatingActionMenuOptionsChecklistEvaluation.open(true);
    }

    /**
     * Opens and shows the resources menu and hides the evaluation menu; together with
     * showFloatingButtonMenuOptionsEvaluation it keeps just one of the two menus visible after
     * each swap.
     */
    private void hideFloatingButtonMenuOptionsEvaluation(){
        floatingActionMenuOptionsResources.open(true);
        closeFloatingActionMenuOptionsChecklistEvaluation();

        floatingActionMenuOptionsResources.setVisibility(View.VISIBLE);
        floatingActionMenuOptionsChecklistEvaluation.setVisibility(View.GONE);
    }

    /**
     * Reverse swap: closes and hides the resources menu and shows the evaluation menu.
     */
    private void showFloatingButtonMenuOptionsEvaluation(){
        floatingActionMenuOptionsResources.close(true);
        floatingActionMenuOptionsResources.setVisibility(View.GONE);
        floatingActionMenuOptionsChecklistEvaluation.setVisibility(View.VISIBLE);
    }

    /**
     * Both buttons record their direction first so a later onLastStepEvaluationRequest can replay
     * it. For an item with a range textbox, the value is saved and the page changes only if the
     * adapter marks it valid and allows leaving; otherwise the pages are redrawn and the index
     * stays put.
     */
    private void addListeners() {
        buttonNextNewsToEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastRequestIndexEvaluationWasNext = true;
                //validate if exist a range option
                if (checkListEvaluation.get(viewPager.getCurrentItem()).getTextboxRange() != null) {

                    //save the current save Option Range Value if is necessary
                    viewPagerAdapterComponentEvaluation.saveRangeOption(viewPager.getCurrentItem());

                    // Both adapter flags are read right after saveRangeOption, so they reflect the
                    // value just saved.
                    if (!viewPagerAdapterComponentEvaluation.noveltyResultRangeWasInvalid &&
                            viewPagerAdapterComponentEvaluation.leaveRequestStep) {
                        validateHaveMoreQuestionsOrFinish();
                    } else
                        viewPagerAdapterComponentEvaluation.notifyDataSetChanged();

                } else
                    validateHaveMoreQuestionsOrFinish();
            }
        });

        buttonPreviusNewsToEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastRequestIndexEvaluationWasNext = false;
                //validate if exist a range option
                if (checkListEvaluation.get(viewPager.getCurrentItem()).getTextboxRange() != null) {

                    //save the current save Option Range Value if is necessary
                    viewPagerAdapterComponentEvaluation.saveRangeOption(viewPager.getCurrentItem());

                    if (!viewPagerAdapterComponentEvaluation.noveltyResultRangeWasInvalid &&
                            viewPagerAdapterComponentEvaluation.leaveRequestStep) {
                        previusStepEvaluation();
                    } else
                        viewPagerAdapterComponentEvaluation.notifyDataSetChanged();

                } else
                    previusStepEvaluation();
            }
        });
    }

    /**
     * The label text is the only state that tells the last page apart:
     * editControlLastNoveltyToEvaluate sets it to the finish string, so any other text leads to
     * finishEvaluation.
     */
    private void validateHaveMoreQuestionsOrFinish() {
        if(textViewButtonNextEvaluationNew.getText().equals(getString(R.string.tittle_next))) {
            nextStepEvaluation();
        }else
            finishEvaluation();
    }

    /**
     * For each required item, scans the current results for a matching novelty id; a required item
     * with no match, or any required item while there are no results, triggers
     * onAllNoveltyAreRequired and stops. Example: required ids 3 and 7, result ids [3, 5]: id 3
     * matches at j = 0; for id 7, j = 1 is the last entry with no match, so it reports. Only when
     * every required item matches are the results passed to onEvaluationFinished.
     */
    private void validateChecklistEvaluationResults() {

        for (int i = 0;i < checkListEvaluation.size();i++) {
            if(checkListEvaluation.get(i).isRequired()){
                if(viewPagerAdapterComponentEvaluation.getCheckListCurrentResults().size() == 0){
                    iListenerStepsEvaluation.onAllNoveltyAreRequired();
                    return;
                }
                for(int j = 0;j < viewPagerAdapterComponentEvaluation.getCheckListCurrentResults().size();j++){
                    if(viewPagerAdapterComponentEvaluation.getCheckListCurrentResults().get(j).getNoveltyId() == checkListEvaluation.get(i).getId())
                        break;
                    else{
                        if(viewPagerAdapterComponentEvaluation.getCheckListCurrentResults().get(j).getNoveltyId() != checkListEvaluation.get(i).getId() &&
                           j == viewPagerAdapterComponentEvaluation.getCheckListCurrentResults().size() - 1
                        ){
                            iListenerStepsEvaluation.onAllNoveltyAreRequired();
                            return;
                        }
                    }
                }
            }
        }

        iListenerStatusEvaluationResult.onEvaluationFinished(viewPagerAdapterComponentEvaluation.getCheckListCurrentResults());
    }

    private void finishEvaluation() {

        validateChecklistEvaluationResults();
    }

    /**
     * Above zero, the index is decremented, the pager animates back and the adapter learns the new
     * page; at zero only the label is reset. Both paths set the label to next, since going back
     * never lands on the last page. Exceptions are logged at info level and swallowed, leaving the
     * index as it was when the exception was thrown.
     */
    private void previusStepEvaluation() {
        try {

            if (countViewsIndex > 0) {
                viewPager.setCurrentItem(--countViewsIndex,true);
                viewPagerAdapterComponentEvaluation.setCurrentItemViewPager(viewPager.getCurrentItem());
                viewPagerAdapterComponentEvaluation.notifyDataSetChanged();
                viewPager.setVisibility(View.VISIBLE);
                iListenerStepsEvaluation.onPreviusStepPressed();

                editControlNotLastNoveltyToEvaluate();

            } else if (countViewsIndex == 0) {

                editControlNotLastNoveltyToEvaluate();
            }


            updateCurrentItemEvaluationTittleToolbar();

        }catch (Exception e){
            Log.i(getActivity().getString(R.string.message_exception_index),getActivity().getString(R.string.message_exception_index),e);
        }
    }

    /**
     * The first branch handles the step onto the last page and switches the label to finish.
     * Example with 5 items: at index 3, 3 + 1 equals 5 - 1, so the index becomes 4 and the label
     * reads finish; at index 2 the second branch moves to 3 with the next label. Both branches
     * enable the previous button, which starts disabled.
     */
    private void nextStepEvaluation() {
        try {
            if (countViewsIndex + 1 == (totalCountViews - 1)) {

                viewPager.setCurrentItem(++countViewsIndex);
                viewPagerAdapterComponentEvaluation.setCurrentItemViewPager(viewPager.getCurrentItem());
                viewPagerAdapterComponentEvaluation.notifyDataSetChanged();
                iListenerStepsEvaluation.onNextStepPressed();

                editControlLastNoveltyToEvaluate();

                controlPreviusItemEnable();
            } else if (countViewsIndex < totalCountViews) {

                viewPager.setCurrentItem(++countViewsIndex, true);
                viewPagerAdapterComponentEvaluation.setCurrentItemViewPager(viewPager.getCurrentItem());
                viewPagerAdapterComponentEvaluation.notifyDataSetChanged();
                viewPager.setVisibility(View.VISIBLE);
                iListenerStepsEvaluation.onNextStepPressed();
                editControlNotLastNoveltyToEvaluate();
                controlPreviusItemEnable();
            }

            updateCurrentItemEvaluationTittleToolbar();

        }catch (Exception e){
            Log.i(getActivity().getString(R.string.message_exception_index),getActivity().getString(R.string.message_exception_index),e);
        }
    }

    /**
     * Sends the one-based position and total, for example index 0 of 5 items gives 1 and 5.
     */
    public void updateCurrentItemEvaluationTittleToolbar(){

        iListenerRequestControls.requestUpdateCurrentItemToolbar((countViewsIndex + 1),checkListEvaluation.size());
    }

    /**
     * Sets the index and the label without moving the pager. Example with one item and index 0:
     * the first test fails because the total is not above 1, the second fails because 1 is not
     * below 1, and the third sets finish. The previous button's enabled state is not changed here.
     */
    public void requestUpdateIndexViewPager(int currentIndex) {
        this.countViewsIndex = currentIndex;
        if (this.countViewsIndex == 0 && totalCountViews > 1) {
            editControlNotLastNoveltyToEvaluate();
        }else if(this.countViewsIndex + 1 > 0 &&
                (this.countViewsIndex + 1) < totalCountViews){
            editControlNotLastNoveltyToEvaluate();
        }else if ((this.countViewsIndex + 1) == totalCountViews) {
            editControlLastNoveltyToEvaluate();
        }

        updateCurrentItemEvaluationTittleToolbar();
    }

    /**
     * The label is updated before the pager moves, and the adapter is then told which page is
     * current and redrawn.
     */
    public void requestChangeCurrentItemViewPager(int currenViewPagerlIndex) {
        requestUpdateIndexViewPager(currenViewPagerlIndex);

        viewPager.setCurrentItem(countViewsIndex);
        viewPagerAdapterComponentEvaluation.setCurrentItemViewPager(viewPager.getCurrentItem());
        viewPagerAdapterComponentEvaluation.notifyDataSetChanged();
    }

    /**
     * A null or empty list leaves the adapter null and the pager empty. Earlier results are taken
     * from checkListResultEvaluation, or an empty list when it has none, so
     * checkListResultEvaluation itself must be present.
     */
    private void buildGalleryViewsNewsToEvaluate(){
        if(checkListEvaluation == null) return;

        if(checkListEvaluation.size() > 0) {

            validateSizeItemsEvaluation();

            // The first page has nothing before it, so previous starts disabled until a next step
            // enables it.
            controlPreviusItemDisable();

            viewPagerAdapterComponentEvaluation = new ViewPagerAdapterComponentEvaluation(getActivity(), checkListEvaluation,(checkListResultEvaluation.getChkNoveltyEvaluatedRestList() != null ? checkListResultEvaluation.getChkNoveltyEvaluatedRestList() : new ArrayList<CheckListItemNovelyResult>()), ilIstenerControlsViewPager, this,this);
            viewPager.setAdapter(viewPagerAdapterComponentEvaluation);
        }
    }

    private void controlPreviusItemDisable(){
        buttonPreviusNewsToEvaluate.setEnabled(false);
    }

    public void controlPreviusItemEnable(){
        buttonPreviusNewsToEvaluate.setEnabled(true);
    }

    /**
     * With a single item the first page is also the last, so the button starts as finish.
     */
    private void validateSizeItemsEvaluation(){
        if(checkListEvaluation.size() == 1){
            editControlLastNoveltyToEvaluate();
        }
    }

    /**
     * A non-empty list gets a new horizontal adapter on each call; an empty list clears the strip
     * and hides it. A null list throws on the size check.
     */
    public void fillImagesNoveltyEvaluation(List<CheckListResultImage> images) {

        if(images.size() > 0) {
            AdapterImagesEvaluation adapterImageEvaluations = new AdapterImagesEvaluation(images, this);
            recyclerViewImagesEvaluation.setAdapter(adapterImageEvaluations);
            recyclerViewImagesEvaluation.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            recyclerViewImagesEvaluation.setHasFixedSize(true);
            recyclerViewImagesEvaluation.setNestedScrollingEnabled(false);
            recyclerViewImagesEvaluation.setVisibility(View.VISIBLE);
        }else{
            recyclerViewImagesEvaluation.removeAllViewsInLayout();
            recyclerViewImagesEvaluation.setVisibility(View.GONE);
        }
    }

    /**
     * Repeats the direction of the last button press, without the range validation that the button
     * handlers perform.
     */
    private void validateLastStepRequestEvaluation(){
        if (lastRequestIndexEvaluationWasNext)
            validateHaveMoreQuestionsOrFinish();
        else
            previusStepEvaluation();
    }

    /**
     * The text set here is what validateHaveMoreQuestionsOrFinish compares against; the orange
     * background marks the finishing step.
     */
    public void editControlLastNoveltyToEvaluate(){
        textViewButtonNextEvaluationNew.setText(getString(R.string.tittle_finish));
        buttonNextNewsToEvaluate.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorOrange));
    }

    /**
     * Restores the next text and the primary dark background.
     */
    public void editControlNotLastNoveltyToEvaluate(){
        textViewButtonNextEvaluationNew.setText(getString(R.string.tittle_next));
        buttonNextNewsToEvaluate.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the toolbar counter each time the fragment resumes, since the host toolbar may
        // have been changed while the fragment was away.
        updateCurrentItemEvaluationTittleToolbar();
    }

    @Override
    public void onItemClick(CheckListResultImage item, int countImagesNoveltyEvaluation) {
        // Passes the tapped image and the count supplied by the adapter straight to the host.
        iListenerImageItemListSelected.onImageItemListSelected(item,countImagesNoveltyEvaluation);
    }

    @Override
    public void onDataSetEvaluationResultChanged(List<CheckListItemNovelyResult> checkListItemNovelyResults) {
        // Relays result changes from the pager adapter to the host without changing them.
        iListenerStatusEvaluationResult.onDataSetEvaluationResultChanged(checkListItemNovelyResults);
    }

    @Override
    public void onLastStepEvaluationRequest() {
        // The adapter asks to continue; the last recorded direction decides whether that means
        // forward or back.
        validateLastStepRequestEvaluation();
    }
}
