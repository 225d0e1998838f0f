/*
 * Runs a numbered on-screen walkthrough in which the public step counter picks, in showStep, the
 * view that a BalloonView is aimed at and the pair of strings it shows. Some steps also show, hide
 * or retint other views, or ask the map fragment for its map with a callback. showBalloon sets the
 * balloon's title and text right away, posts the move to the target view after 100 ms, and then
 * adjusts the arrow, card, panel and other views according to the target id. Callers change step
 * first and then call showStep. The view fields are dereferenced without checks, so they must be
 * assigned before the first showStep.
 */
package app.tutorial;

import app.update.GraphSelectionHandler;

import app.map.callback.MapMarkerCallback;
import app.map.callback.MapActionCallback;
import app.map.callback.MapPositionCallback;

import app.map2.ViewHelper;
import app.map2.AppViewHelper;
import app.map2.ColorMapHelper;

import app.mapmarker.MarkerInfoView;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import app.balloon.BalloonView;
import balloon.BalloonTargetRunnable;

import mapready.MapResetCallback;
import app.map3.ModeMapCallback;

import nz.co.lanmefen.topo.R;

public class TutorialActivity extends AppCompatActivity {
    public static final int DEFAULT_STEP = 0;
    /**
     * Raw list that onStart replaces with a new empty one on every start.
     */
    public ArrayList markers;
    /**
     * Walkthrough position read by both showStep and showBalloon. It starts at 0 by field default.
     * Values 0 to 47 each have a case, and any other value, negatives included, finishes the
     * activity.
     */
    public int step;
    public SupportMapFragment mapFragment;
    public ColorMapHelper markerIcons;
    public RelativeLayout overlay;
    public BalloonView balloon;
    public EditText searchField;
    public CheckBox checkBox;
    public TextView labelTwo;
    public ImageView imageTwo;
    public EditText textInput;
    public TextView titleText;
    public FloatingActionButton fabPrimary;
    public View hiddenView;
    public View viewTwo;
    public View viewThree;
    public View viewOne;
    public TextView labelOne;
    public EditText inputField;
    public View panel;
    public FloatingActionButton fabFirst;
    public TextView labelUnused;
    public ImageView arrowIcon;
    public MarkerInfoView card;
    public FloatingActionButton fabSecond;
    public ImageView arrowImage;
    public AppViewHelper viewHelper;

    /**
     * Places a marker centred on position through the 0.5/0.5 anchor. Its icon comes from
     * markerIcons for that drawable id, with white and a scale of 1.0. The largest possible
     * z-index draws it above every other marker on that map.
     */
    public final void addMarker(GoogleMap map, LatLng position) {
        MarkerOptions options = new MarkerOptions();
        options.zIndex(Float.MAX_VALUE);
        options.position(position);
        options.icon(markerIcons.getScaledIcon(2131231060, android.R.color.white, 1.0f));
        options.anchor(0.5f, 0.5f);
        map.addMarker(options);
    }

    /**
     * Maps the current step to a target view id, a title string and a body string. A few steps
     * also change the balloon state or other views before showing it.
     */
    public final void showStep() {
        switch (step) {
            case 0:
                // The balloon state is changed only at steps 0, 15 and 47 (state 1) and at steps 5
                // and 40 (state 3). Each value persists through the following steps; for example,
                // steps 5 to 14 all run with state 3.
                balloon.setState(1);
                showBalloon(R.id.baseline_play_arrow_48, 2131951964, 2131951965);
                return;
            case 1:
                showBalloon(R.id.baseline_play_arrow_48, 2131951929, 2131951930);
                return;
            case 2:
                showBalloon(R.id.baseline_play_arrow_48, 2131951941, 2131951942);
                return;
            case 3:
                showBalloon(R.id.balloon, 2131951945, 2131951948);
                return;
            case 4:
                showBalloon(R.id.linked, 2131951935, 2131951936);
                return;
            case 5:
                balloon.setState(3);
                showBalloon(R.id.baseline_pause_24, 2131951926, 2131951927);
                return;
            case 6:
                showBalloon(R.id.baseline_pause_24, 2131951926, 2131951928);
                return;
            case 7:
                showBalloon(R.id.step_down, 2131951939, 2131951940);
                return;
            case 8:
                showBalloon(R.id.annotations, 2131951931, 2131951932);
                return;
            case 9:
                showBalloon(R.id.toolbar_layout, 2131951951, 2131951952);
                return;
            case 10:
                showBalloon(R.id.exclusived, 2131951949, 2131951950);
                return;
            case 11:
                showBalloon(R.id.menu_filter_global, 2131951933, 2131951934);
                return;
            case 12:
                showBalloon(R.id.menu_search, 2131951937, 2131951938);
                return;
            case 13:
                showBalloon(R.id.switch_button, 2131951943, 2131951944);
                return;
            case 14:
                showBalloon(R.id.balloon, 2131951946, 2131951947);
                return;
            case 15:
                balloon.setState(1);
                showBalloon(R.id.assistant, 2131951953, 2131951954);
                return;
            case 16:
                showBalloon(R.id.assistant, 2131951953, 2131951955);
                return;
            case 17:
                showBalloon(R.id.assistant, 2131951953, 2131951956);
                return;
            case 18:
                // The button is hidden by the default branch of showBalloon at steps 15 to 17. Its
                // balloon is therefore set only from the onShown callback, once the button is
                // visible again. Until that callback runs, the previous step's balloon stays on
                // screen.
                fabPrimary.show(new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public final void onShown(FloatingActionButton fab) {
                        int i = TutorialActivity.DEFAULT_STEP;
                        showBalloon(R.id.fabGallery, 2131951957, 2131951958);
                    }
                });
                return;
            case 19:
                showBalloon(R.id.fabGallery, 2131951957, 2131951959);
                return;
            case 20:
                showBalloon(R.id.fabGallery, 2131951957, 2131951960);
                return;
            case 21:
                showBalloon(R.id.fabStartStop, 2131951918, 2131951919);
                // Step is bumped after the balloon is queued, so the queued runnable still sees
                // step 21. The next increment-then-show call lands on 23, not 22.
                step++;
                return;
            case 22:
                showBalloon(R.id.fabStartStop, 2131951918, 2131951920);
                return;
            case 23:
                showBalloon(R.id.fabPause, 2131951921, 2131951922);
                return;
            case 24:
                showBalloon(R.id.fabPause, 2131951921, 2131951923);
                return;
            case 25:
                showBalloon(R.id.fabPause, 2131951921, 2131951924);
                return;
            case 26:
                showBalloon(R.id.fabPause, 2131951921, 2131951925);
                return;
            case 27:
                // The spinner's container is made visible here and hidden again by step 29.
                viewThree.setVisibility(View.VISIBLE);
                showBalloon(R.id.spinner, 2131951961, 2131951962);
                return;
            case 28:
                showBalloon(R.id.spinner, 2131951961, 2131951963);
                return;
            case 29:
                // Step 29 switches the layout to its second screen. It hides both buttons and the
                // arrow image, shows hiddenView, hides the three other views and swaps the arrow
                // icon's image.
                fabFirst.hide();
                fabSecond.hide();
                ViewHelper.setVisibility(View.GONE, arrowImage);
                ViewHelper.setVisibility(View.VISIBLE, hiddenView);
                ViewHelper.setVisibility(View.INVISIBLE, viewOne, viewThree, viewTwo);
                arrowIcon.setImageResource(2131230966);
                // The callback runs only once the map is ready, so the balloon below may appear
                // before the map changes.
                mapFragment.getMapAsync(new MapActionCallback(this, 2));
                showBalloon(R.id.originTxt, 2131951887, 2131951897);
                return;
            case 30:
                ViewHelper.setVisibility(View.VISIBLE, viewTwo);
                showBalloon(R.id.originTxt, 2131951895, 2131951896);
                return;
            case 31:
                showBalloon(R.id.imageButtonCurrentLocation, 2131951891, 2131951892);
                return;
            case 32:
                // Steps 32 and 33 pass this activity and mode 2 to their callbacks, in the same
                // way as step 29.
                mapFragment.getMapAsync(new MapPositionCallback(this, 2));
                showBalloon(R.id.originTxt, 2131951891, 2131951893);
                return;
            case 33:
                mapFragment.getMapAsync(new MapMarkerCallback(this, 2));
                showBalloon(R.id.originTxt, 2131951891, 2131951894);
                return;
            case 34:
                showBalloon(R.id.capacityDeviation, 2131951898, 2131951899);
                return;
            case 35:
                showBalloon(R.id.paxBoardingCountTxt, 2131951907, 2131951908);
                return;
            case 36:
                showBalloon(R.id.phoneDialerBtn, 2131951902, 2131951903);
                return;
            case 37:
                showBalloon(R.id.note_edit, 2131951909, 2131951910);
                return;
            case 38:
                showBalloon(R.id.addOccupantsBtn, 2131951888, 2131951889);
                return;
            case 39:
                showBalloon(R.id.addOccupantsBtn, 2131951888, 2131951890);
                return;
            case 40:
                balloon.setState(3);
                showBalloon(R.id.imagePlay, 2131951913, 2131951914);
                return;
            case 41:
                showBalloon(R.id.imagePlay, 2131951913, 2131951915);
                return;
            case 42:
                showBalloon(R.id.dropOffAllBtn, 2131951900, 2131951901);
                return;
            case 43:
                showBalloon(R.id.changeOrigDestBtn, 2131951916, 2131951917);
                return;
            case 44:
                showBalloon(R.id.originWarningImg, 2131951904, 2131951905);
                return;
            case 45:
                showBalloon(R.id.originWarningImg, 2131951904, 2131951906);
                return;
            case 46:
                showBalloon(R.id.partitionDataBtn, 2131951911, 2131951912);
                return;
            case 47:
                // Undoes step 29: it resets the map, hides hiddenView again and restores the arrow
                // image that the default branch of showBalloon also uses.
                mapFragment.getMapAsync(new MapResetCallback());
                hiddenView.setVisibility(View.GONE);
                arrowIcon.setImageResource(2131231016);
                balloon.setState(1);
                showBalloon(R.id.originTxt, 2131951885, 2131951886);
                return;
            default:
                // Reached once a touch pushes step past 47. It also ends the activity for any
                // unexpected value.
                finish();
                return;
        }
    }

    /**
     * Builds the balloon target from the view id and posts the move 100 ms later, so the title and
     * text change before the balloon moves. The step > 0 flag lets the runnable treat the first
     * step differently.
     */
    public final void showBalloon(int afterViewRes, int textRes, int descRes) {
        GraphSelectionHandler target = new GraphSelectionHandler(afterViewRes, this);
        // Move the balloon to the target view once the layout has settled
        balloon.postDelayed(new BalloonTargetRunnable(balloon, target, step > 0), 100L);
        balloon.setContentTitle(getString(textRes));
        balloon.setContentText(getString(descRes));
        // Nothing follows this switch, so break and return both end the method. The first group of
        // ids leaves the other views as they were.
        switch (afterViewRes) {
            case R.id.imageButtonCurrentLocation:
            case R.id.addOccupantsBtn:
            case R.id.originTxt:
            case R.id.capacityDeviation:
            case R.id.dropOffAllBtn:
            case R.id.phoneDialerBtn:
            case R.id.paxBoardingCountTxt:
            case R.id.note_edit:
            case R.id.partitionDataBtn:
            case R.id.imagePlay:
            case R.id.spinner:
                break;
            case R.id.exclusived:
            case R.id.baseline_pause_24:
            case R.id.annotations:
            case R.id.balloon:
            case R.id.menu_filter_global:
            case R.id.linked:
            case R.id.toolbar_layout:
                // This group hides the arrow icon and shows both card and panel. The views stay
                // that way until a later step changes them.
                arrowIcon.setVisibility(View.INVISIBLE);
                ViewHelper.setVisibility(View.VISIBLE, card, panel);
                break;
            case R.id.baseline_play_arrow_48:
                arrowIcon.setVisibility(View.VISIBLE);
                // Step 0 hides the arrow image; steps 1 and 2 show it.
                if (step > 0) {
                    arrowImage.setVisibility(View.VISIBLE);
                    return;
                }
                arrowImage.setVisibility(View.INVISIBLE);
                return;
            case R.id.fabPause:
                // Only step 25 recolours fabFirst, and the tint stays afterwards. Steps 23, 24 and
                // 26 leave every view unchanged.
                if (step == 25) {
                    fabFirst.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, 2131099793)));
                    viewHelper.tintDrawables(android.R.color.white, fabFirst.getDrawable());
                    return;
                }
                break;
            case R.id.menu_search:
                searchField.setVisibility(View.VISIBLE);
                return;
            case R.id.step_down:
                labelTwo.setVisibility(View.VISIBLE);
                return;
            case R.id.fabGallery:
                // The card, shown by earlier steps, is removed from the layout for steps 18 to 20.
                card.setVisibility(View.GONE);
                return;
            case R.id.switch_button:
                ViewHelper.setVisibility(View.VISIBLE, labelOne);
                return;
            default:
                // Catches every id without its own case, such as the assistant and start/stop
                // targets of steps 15 to 17, 21 and 22.
                arrowIcon.setVisibility(View.VISIBLE);
                // Only step 17 uses this description, so step 17 gets image 2131230966. Steps 15,
                // 16, 21 and 22 get 2131231016.
                if (descRes == 2131951956) {
                    arrowIcon.setImageResource(2131230966);
                } else {
                    arrowIcon.setImageResource(2131231016);
                }
                // This hides fabPrimary, which is why step 18 has to show the button again before
                // pointing at it.
                ViewHelper.setVisibility(View.INVISIBLE, arrowImage, fabPrimary, panel);
                return;
        }
    }

    @Override
    public final void onStart() {
        // The framework requires the superclass call before the activity's own start work.
        super.onStart();
        markers = new ArrayList();
        // The map is requested with mode 1 here, whereas the in-tour callbacks at steps 29, 32 and
        // 33 use mode 2.
        mapFragment.getMapAsync(new ModeMapCallback(this, 1));
    }
}
