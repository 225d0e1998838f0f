/*
 * Builds the help tutorial screen, which stays usable after the activity is recreated. onCreate
 * installs this activity's injector as ActivityInjector.current while injecting and fetching
 * helper singletons, restores the saved step, then restores the previous injector and sets the
 * layout. Every setContentView variant calls the superclass first and then notifies the injector.
 * bindViews looks up the screen's views, adds a balloon overlay to the content root and fills a
 * demonstration card with fixed sample values and visibilities.
 */
package nz.co.lanmefen.topo.help;

import app.balloon.BalloonAnimatorListener;
import app.balloon.BalloonResources;
import app.balloon.BalloonView;
import app.location.ActivityInjector;
import app.map2.AppViewHelper;
import app.map2.ColorMapHelper;
import app.map2.ViewHelper;
import app.mapmarker.MarkerInfoView;
import app.target.HelpTargets;
import app.tutorial.TutorialActivity;
import app.tutorial.HelpLayoutListener;
import app.tutorial.HelpTouchListener;
import app.update.BalloonHideAction;
import views.Injectable;
import views.ViewFinder;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class HelpActivity_
    extends TutorialActivity
    implements ViewFinder, Injectable
{

    /**
     * Made current only for the length of onCreate's injection, and notified by each
     * setContentView overload.
     */
    public final ActivityInjector injector = new ActivityInjector(3);

    /**
     * Views come from the given ViewFinder, but the map fragment and the content root are looked
     * up on the activity itself.
     */
    @Override
    public final void bindViews(ViewFinder viewFinder) {
        overlay = (RelativeLayout) viewFinder.findView(2131361987);
        arrowIcon = (ImageView) viewFinder.findView(2131362196);
        panel = viewFinder.findView(2131362166);
        card = (MarkerInfoView) viewFinder.findView(2131362168);
        fabPrimary = (FloatingActionButton) viewFinder.findView(2131362403);
        fabFirst = (FloatingActionButton) viewFinder.findView(2131362239);
        fabSecond = (FloatingActionButton) viewFinder.findView(2131362141);
        inputField = (EditText) viewFinder.findView(2131362240);
        checkBox = (CheckBox) viewFinder.findView(2131361973);
        titleText = (TextView) viewFinder.findView(2131361992);
        imageTwo = (ImageView) viewFinder.findView(2131362209);
        labelOne = (TextView) viewFinder.findView(2131362482);
        labelUnused = (TextView) viewFinder.findView(2131362051);
        labelTwo = (TextView) viewFinder.findView(2131362333);
        searchField = (EditText) viewFinder.findView(2131362262);
        arrowImage = (ImageView) viewFinder.findView(2131362165);
        hiddenView = viewFinder.findView(2131362049);
        viewOne = viewFinder.findView(2131362096);
        viewTwo = viewFinder.findView(2131361958);
        viewThree = viewFinder.findView(2131362481);
        textInput = (EditText) viewFinder.findView(2131362483);
        // Fragments are not views, so this one is found through the fragment manager rather than
        // the ViewFinder.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(2131362162);
        BalloonView balloonview = new BalloonView(this);
        balloonview.setTarget(HelpTargets.DEFAULT_TARGET);
        ViewGroup viewgroup = (ViewGroup) findViewById(android.R.id.content);
        // The child count is read before adding, so addView inserts the balloon as the last and
        // topmost-drawn child of the content root.
        int i = viewgroup.getChildCount();
        balloonview.setStyle(2132017568);
        BalloonView.attach(balloonview, new BalloonResources(getResources()));
        viewgroup.addView(balloonview, i);
        // Fade the balloon in unless its state says it stays hidden
        if(!balloonview.state.isHidden())
        {
            // prepare runs only once the balloon already has a measured width and height that are
            // both greater than zero.
            if(balloonview.getMeasuredHeight() > 0 && balloonview.getMeasuredWidth() > 0)
                balloonview.prepare();
            BalloonHideAction hideAction = new BalloonHideAction(balloonview);
            // Fades the balloon in from alpha 0 to 1 over its own duration, with the hide action
            // attached through the listener.
            ObjectAnimator objectanimator = ObjectAnimator.ofFloat(balloonview, "alpha", new float[] {
                0.0F, 1.0F
            });
            objectanimator.setDuration(balloonview.duration).addListener(new BalloonAnimatorListener(hideAction));
            objectanimator.start();
        } else
        {
            // 8 is View.GONE, so a hidden balloon takes no layout space.
            balloonview.setVisibility(8);
        }
        balloon = balloonview;
        // The balloon's content starts gone even when the balloon itself is shown.
        balloonview.contentView.setVisibility(8);
        balloon.setOnTouchListener(new HelpTouchListener(this));
        // -2 is WRAP_CONTENT for both sizes, and the new params carry none of the layout's
        // RelativeLayout rules.
        inputField.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        inputField.setEnabled(false);
        // Fixed sample values fill the card, with clicking and long-clicking turned off so the
        // demo cannot be changed.
        titleText.setText("-41.315000, 172.996000");
        titleText.setLongClickable(false);
        labelOne.setText("2 - 1.2 km");
        labelUnused.setText("2750 m");
        checkBox.setChecked(true);
        checkBox.setClickable(false);
        imageTwo.setClickable(false);
        ((RelativeLayout.LayoutParams) titleText.getLayoutParams()).removeRule(0);
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)searchField.getLayoutParams();
        layoutparams.width = -2;
        searchField.setLayoutParams(layoutparams);
        View aview[] = (new View[] {
            searchField, labelOne, labelTwo
        });
        // These views are GONE, and labelTwo still gets its text so it is filled if it is shown
        // later.
        ViewHelper.setVisibility(8, aview);
        labelTwo.setText("BG34");
        overlay.getViewTreeObserver().addOnGlobalLayoutListener(new HelpLayoutListener(this));
        aview = (new View[] {
            panel, arrowImage, fabPrimary
        });
        // 4 is View.INVISIBLE, so these views keep their space and stay in the layout pass the
        // overlay listener observes.
        ViewHelper.setVisibility(4, aview);
        aview = (new View[] {
            hiddenView, viewThree
        });
        ViewHelper.setVisibility(8, aview);
        // The color is resolved through ContextCompat and applied as a single-state tint list.
        textInput.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, 2131099722)));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The previous injector is kept so it can be put back after super.onCreate.
        ActivityInjector activityinjector = ActivityInjector.current;
        ActivityInjector.current = injector;
        ActivityInjector.inject(this);
        viewHelper = AppViewHelper.getInstance(this);
        markerIcons = ColorMapHelper.getInstance(this);
        // The bundle is null on first launch, so step keeps its default then.
        if(bundle != null)
            step = bundle.getInt("index");
        // Window feature 1 is FEATURE_NO_TITLE, and it must be requested before any content view
        // is set.
        supportRequestWindowFeature(1);
        super.onCreate(bundle);
        ActivityInjector.current = activityinjector;
        setContentView(2131558433);
    }

    /**
     * Stores step under "index", the key onCreate reads back.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("index", step);
    }

    /**
     * findViewById supplies the lookup, so the activity serves as its own ViewFinder.
     */
    @Override
    public final <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /**
     * Notifying after super guarantees the injector sees the newly set hierarchy.
     */
    @Override
    public final void setContentView(int i) {
        super.setContentView(i);
        injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }
}
