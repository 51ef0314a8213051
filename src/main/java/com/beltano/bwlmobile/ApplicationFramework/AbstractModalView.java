package com.beltano.bwlmobile.ApplicationFramework;

import android.animation.Animator;
import android.view.View;

import com.beltano.bwlmobile.ApplicationFramework.core.Completion;

/**
 * Modal view shown above a glass view. It appears once through uiRefreshed and leaves through
 * closeAndReturn.
 */
public class AbstractModalView extends AbstractStandardView {

    public boolean modalViewAppeared = false;

    AbstractModalViewGlass theGlass = null;

    Completion receiveReturnedValueFunction = null;

    // some modal views use this, so we keep it and default it to false.
    public boolean disableDisappearingAnimation = false;

    private boolean allowTapOutsideToDismiss = false;

    /**
     * The controller's openedModalView and modalViewAppeared are cleared at once, before the
     * animation finishes. The returned value reaches receiveReturnedValueFunction only after the
     * view is removed, so a modal view that it opens stays the controller's opened one.
     */
    public final void closeAndReturn(Object returnValue) {
        mainController.openedModalView = null;
        // after any code here happens, the modal view will be noted as 'not appeared' state.
        modalViewAppeared = false;

        disappearingAnimation(completion -> {
            removeFromSuperView();

            // trigger the pass value block if it's not empty.
            if (receiveReturnedValueFunction != null) {
                receiveReturnedValueFunction.completed(returnValue);
            }
        });
    }

    private float statusBarViewAlpha = 0, headerShortcutBarViewAlpha = 0;

    // entry animation is always the same: the dialogue fades in, with the glass fading in to its appearing alpha.
    public void appearingAnimation() {

         // theGlass must already be created through glass(); otherwise this throws.
         theGlass.setAlpha(0);

         // Saved so that disappearingAnimation can restore the header shortcut bar's alpha.
         headerShortcutBarViewAlpha = mainController.headerShortcutBarView.getAlpha();


        // The duration is converted from seconds to milliseconds, e.g. 0.25 gives 250.
        animate()
                .alpha(1)
                .setDuration((int)(Global.defaultAnimationDuration() * 1000));


        // here we change the alpha, from the current alpha, to the modal view's appearing alpha.
        theGlass.animate()
                .alpha(theGlass.appearingAlpha)
                .setDuration((int)(Global.defaultAnimationDuration() * 1000))
        ;
    }

    public void disappearingAnimation(Completion completion) {

        // Without animation, everything runs synchronously, and the completion runs before this
        // method returns.
        if (disableDisappearingAnimation) {
            setAlpha(0);
            theGlass.setAlpha(0);

            theGlass.removeFromSuperView();
            mainController.headerShortcutBarView.setAlpha(headerShortcutBarViewAlpha);

            completion.completed(null);
        } else {
            // Start from fully visible so the fade always runs from 1 to 0.
            setAlpha(1f);
            animate()
                    .alpha(0)
                    .setDuration((int)(Global.defaultAnimationDuration() * 1000))
                    .setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) { }

                @Override
                public void onAnimationEnd(Animator animator) {
                    theGlass.removeFromSuperView();

                    mainController.headerShortcutBarView.setAlpha(headerShortcutBarViewAlpha);

                    completion.completed(null);
                }

                @Override
                public void onAnimationCancel(Animator animator) { }

                @Override
                public void onAnimationRepeat(Animator animator) { }
            });

            // fade the glass out as well.
            theGlass.animate().alpha(0).setDuration((int)(Global.defaultAnimationDuration()*1000));

        }


    }

    @Override
    public void uiRefreshed () {
        // must be done after preparing the modal view setting.
        // also not done repetitively.
        if ( ! modalViewAppeared ) {

            // Set first so that later refreshes don't replay the entrance.
            modalViewAppeared = true;
            // Both views start transparent before becoming VISIBLE, so nothing shows at full alpha
            // before the fade.
            setAlpha(0);
            theGlass.setAlpha(0);

            setVisibility(View.VISIBLE);
            theGlass.setVisibility(View.VISIBLE);

            appearingAnimation();
        }
    }

    // we provide the most typical modal view's glass, but it can be customized by sub class.
    public AbstractStandardView glass() {

        // Created lazily, only once. A subclass override can supply a different glass.
        if (theGlass == null) {
            theGlass = new ModalViewDefaultGlass();
        }

        return theGlass;
    }

    public final void configureTappability() {
        // Reads the flag at call time, so call setAllowTapOutsideToDismiss first. The glass must
        // already exist.
        if (allowTapOutsideToDismiss) {
            theGlass.setOnTapResponder(v -> closeAndReturn(null));
        }
    }

    public final void setAllowTapOutsideToDismiss(boolean allowTapOutsideToDismiss) {
        this.allowTapOutsideToDismiss = allowTapOutsideToDismiss;
    }

}
