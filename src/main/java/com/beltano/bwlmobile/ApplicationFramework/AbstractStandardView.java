package com.beltano.bwlmobile.ApplicationFramework;

import android.view.View;

import com.bw.core.dto.ResponseEnvelope;
import com.beltano.application.java.ServiceConnector;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageInteractionType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModalViewListener;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.OnModelChangedNotification;
import com.beltano.bwlmobile.ApplicationFramework.core.OnTapResponder;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.ApplicationView.Initial_AppView;
import com.beltano.util.android.AndroidTools;

/**
 * Base view with a fixed lifecycle. Initialization prepares the model, builds the UI and runs one
 * refresh. A refresh maps the UI to the model, prepares the model, refreshes the UI and then
 * notifies. Subclasses override the empty hooks.
 */
public class AbstractStandardView extends UIView {

    private boolean initializationDone = false;
    private boolean enforceInitialization = false;

    private OnTapResponder tapResponder = null;

    private boolean clipsToBounds = false;

    public OnModelChangedNotification modelChangedNotificationFunction = view -> {};

    public AbstractStandardView()	{

        super();
        init();

    }

    public AbstractStandardView(CGRect frame)	{

        super(frame);
        init();

    }

    /**
     * Every view takes focus on touch, so a tap on empty space hides the soft keyboard. A non-null
     * responder passed to setOnTapResponder replaces this listener.
     */
    private void init() {

        this.setClickable(true);
        this.setFocusableInTouchMode(true);
        this.setOnClickListener(view -> {
            AndroidTools.hideKeyboard(this);
        });

    }

    /**
     * A width of zero means the frame was never set, and this throws before layout code relies on
     * it.
     */
    public void requireWidth() {

        if (getFrame().width == 0)
            throw new RuntimeException("Frame width must be set");

    }

    public void requireHeight() {

        if (getFrame().height == 0)
            throw new RuntimeException("Frame height must be set");

    }


    /// Stores user-entered information in the model. Called before a refresh when requested.
    public void uiToModel() {

    }

    /// Builds the static user interface elements of the view.
    public void buildUI() {

    }

    public void initializationCompleted() {

    }

    /// This function is called before building the UI
    public void prepareModelForBuildUI() {

    }

    /// This function is called before building the UI
    public void prepareModelForBuildUI(Completion completion) {

        // The default completes at once, so a subclass that overrides only the synchronous variant
        // still reaches buildUI.
        completion.completed(null);

    }

    /// This function is called before refreshing the UI
    /// @param childView The child view originating the refresh (if any)
    public void prepareModelForRefreshUI(View childView) {

    }

    /// This function is called before refreshing the UI
    /// @param childView The child view originating the refresh (if any)
    public void prepareModelForRefreshUI(View childView, Completion completion) {

        completion.completed(null);

    }

    /// Refreshes the configuration and/or the data shown by the view.
    public void refreshUI(View childView, boolean refreshConfiguration, boolean refreshData) {}

    /// This method is called after the view has been refreshed.
    public void uiRefreshed() {}

    /// Returns true once the view has completed its initialization.
    public final boolean isInitializationDone() {return this.initializationDone;}

    public void initialize() {

        initialize((Completion) done -> {});

    }

    public void initialize(boolean enforceInitialization)	{

        // The flag stays set on the view, so after true is passed, every later initialize call
        // rebuilds the view.
        this.enforceInitialization = enforceInitialization;
        initialize((Completion) done -> {});

    }

    public void initialize(Completion completion) {

        // Runs once unless enforceInitialization is set. initializationDone turns true only after
        // the caller's completion has run, so isInitializationDone still returns false inside that
        // completion.
        if (!this.initializationDone || this.enforceInitialization) {

            // Opening any application view other than the initial one clears the flag, so the next
            // refresh requests the short notification data again.
            if (this instanceof AbstractApplicationView && !(this instanceof Initial_AppView)) {
                ServiceConnector.customerShortNotificationLoaded = false;
            }

            // Must be assigned before refreshView below, which uses mainController.
            this.mainController = MainController.instance;
            this.clipsToBounds = true;

            // Both variants run, the synchronous one first. buildUI and the first refresh happen
            // only in the completion of the asynchronous one.
            prepareModelForBuildUI();
            prepareModelForBuildUI((model) -> {

                buildUI();
                refreshView(null, false, (uiRefreshed) -> {

                    if (completion != null) {
                        completion.completed(null);
                    }

                    this.initializationDone = true;

                });
            });
        }
    }

    public void initialize(OnModelChangedNotification modelChanged) {

        // Later refreshes call this callback, but only once initialization is done.
        this.modelChangedNotificationFunction = modelChanged;

        initialize();

    }

    /// Refresh a view without re-initializing it.
    /// @param childView The child-view originating the refresh. This parameter is not mandatory.
    public void refreshView(View childView, boolean uiToModel, Completion completion) {

        // 1. Store user-entered information in the model.
        if (uiToModel)
            uiToModel();

        // 2. A view can retrieve up-to-date information from the model in this method before the UI is refreshed.
        prepareModelForRefreshUI(childView);
        // The synchronous hook runs first. Steps 3 and 4 wait for the asynchronous hook's
        // completion. refreshUI always gets both configuration and data here.
        prepareModelForRefreshUI(childView, (model) -> {

            // 3. A view can use the information contained in the model to refresh the UI.
            refreshUI(childView, true, true);

            // The refresh started by initialize still sees false here, so it skips resizing the
            // scroll content and sending the change notification.
            if (this.initializationDone) {

                mainController.refreshScrollContentSize();
                modelChangedNotificationFunction.sendNotification(childView);

            }

            // 4. Notify the view that the UI has been refreshed.
            uiRefreshed();

            // The caller's completion runs before the short notification bar update below.
            if (completion != null)
                completion.completed();

            // Application views other than the initial one also update the short notification bar.
            // While the loaded flag is false, each refresh sends a request and updates the bar in
            // the reply. Otherwise the bar updates immediately.
            if (this instanceof AbstractApplicationView && !(this instanceof Initial_AppView)) {
                if (!ServiceConnector.customerShortNotificationLoaded){
                    ServiceConnector.request(mainController, "64410187",
                            "DUMMY", (ResponseEnvelope reply) -> {
                                mainController.shortNotificationBarView.refreshViewUIData(null, false);
                            });
                } else {
                    mainController.shortNotificationBarView.refreshViewUIData(null, false);
                }
            }

        });

    }

    /// Refresh a view without re-initializing it.
    /// @param childView The child-view originating the refresh. This parameter is not mandatory.
    public void refreshView(View childView, boolean uiToModel) {

        refreshView(childView, uiToModel, null);

    }

    /// Refresh a view without re-initializing it.
    /// @param childView The child-view originating the refresh. This parameter is not mandatory.
    /// @param uiToModel If true, the user interface configurations are mapped to the view model.
    public void refreshViewUIConfiguration(View childView, boolean uiToModel) {

        // 1. Store user-entered information in the model.
        if (uiToModel)
            uiToModel();

        // 2. A view can retrieve up-to-date information from the model in this method before the UI is refreshed.
        prepareModelForRefreshUI(childView);
        // Same sequence as refreshView, but only the configuration is refreshed. There is no
        // completion and no notification bar update.
        prepareModelForRefreshUI(childView, (model) -> {

            // 3. A view can use the information contained in the model to refresh the UI.
            refreshUI(childView, true, false);

            if (this.initializationDone) {

                mainController.refreshScrollContentSize();
                modelChangedNotificationFunction.sendNotification(childView);

            }

            // 4. Notify the view that the UI has been refreshed.
            uiRefreshed();

        });

    }

    /// Refresh a view without re-initializing it.
    /// @param childView The child-view originating the refresh. This parameter is not mandatory.
    /// @param uiToModel If true, the user interface configurations are mapped to the view model.
    public void refreshViewUIData(View childView, boolean uiToModel) {

        // 1. Store user-entered information in the model.
        if (uiToModel)
            uiToModel();

        // 2. A view can retrieve up-to-date information from the model in this method before the UI is refreshed.
        prepareModelForRefreshUI(childView);
        // Same sequence as refreshView, but only the data is refreshed. There is no completion and
        // no notification bar update.
        prepareModelForRefreshUI(childView, (model) -> {

            // 3. A view can use the information contained in the model to refresh the UI.
            refreshUI(childView, false, true);

            if (this.initializationDone) {

                mainController.refreshScrollContentSize();
                modelChangedNotificationFunction.sendNotification(childView);

            }

            // 4. Notify the view that the UI has been refreshed.
            uiRefreshed();

        });

    }

    public void resizeToScreenDimension() {

        resizeToScreenWidth();
        resizeToScreenHeight();

    }

    public void resizeToScreenWidth() {
        // Replaces only the width and writes the frame back, so origin and height are kept.
        CGRect f = getFrame(); f.width = Global.screenWidth(); setFrame(f);

    }
    public void resizeToScreenHeight() {
        CGRect f = getFrame(); f.height = Global.screenHeight(); setFrame(f);
    }

    public void compactView() {
        compactView(0, 0);
    }

    public void compactView(float verticalSpacing, float horizontalSpacing) {
        compact(verticalSpacing, horizontalSpacing);
    }

    public void compactViewHorizontally(float horizontalSpacing) {
        compactHorizontally(horizontalSpacing);
    }

    public void compactViewVertically() {
        compactViewVertically(0);
    }

    public void compactViewVertically(float verticalSpacing) {
        compactVertically(verticalSpacing);

    }

    public final void showAppView(final AbstractApplicationView appView) {

        showAppView(appView, false);

    }

    public final void showAppView(final AbstractApplicationView appView, boolean replaceCurrentView) {

        mainController.showAppView(appView, replaceCurrentView);

    }

    public final void closeAppView() {

        closeAppView(0, false);

    }

    /**
     * Closes depth + 1 app views one after another: each close's completion recurses with depth -
     * 1 until depth drops below zero. Example: depth 2 closes three views. The refresh request is
     * made only in the completion where depth is 0, after the last close.
     */
    public final void closeAppView(int depth, boolean refreshView) {

        if (depth >= 0) {

            mainController.closeAppView((completed) -> {

                if (depth == 0 && refreshView)
                    mainController.appViewsRequireRefresh();

                closeAppView(depth - 1, refreshView);

            });

        }

    }

    public final void showModalView(final AbstractModalView modalView, boolean dismissCurrentView, Completion completion) {

        mainController.showModalView(modalView , dismissCurrentView, completion);

    }

    public final void showMessage(String text) {

        showMessage(text, MessageModelMessageType.none);

    }

    public final void showMessage(String text, MessageModelMessageType messageType) {

        showMessage(text, messageType, MessageModelViewType.ok, true, null);

    }

    public final void showMessage(String text, MessageModelMessageType messageType, MessageModelViewType viewType, boolean cancelable, MessageModalViewListener listener) {

        showMessage(text, messageType, viewType, null, null, null, cancelable, false, listener);

    }

    public final void showMessage(String text, MessageModelMessageType messageType, MessageModelViewType viewType, boolean cancelable, boolean dismissOnTouch, MessageModalViewListener listener) {

        showMessage(text, messageType, viewType, null, null, null, cancelable, dismissOnTouch, listener);

    }

    public final void showMessage(String text, MessageModelMessageType messageType, MessageModelViewType viewType, MessageInteractionType interactionType, Object attachment, String label, boolean cancelable, MessageModalViewListener listener) {

        showMessage(text, messageType, viewType, interactionType, attachment, label, cancelable, false, listener);

    }

    public final void showMessage(String text, MessageModelMessageType messageType, MessageModelViewType viewType, MessageInteractionType interactionType, Object attachment, String label, boolean cancelable, boolean dismissOnTouch, MessageModalViewListener listener) {

        mainController.showMessage(text, messageType, viewType, interactionType, attachment, label, cancelable, dismissOnTouch, listener);

    }

    public final void showProgress() {

        mainController.showProgress("");

    }

    public final void showProgress(String text) {

        mainController.showProgress(text);

    }

    public final void hideProgress() {

        mainController.hideProgress();

    }

    public void setModelChangedNotificationFunction(OnModelChangedNotification modelChangedNotificationFunction) {

        this.modelChangedNotificationFunction = modelChangedNotificationFunction;

    }

    @Override
    public void setOnTapResponder(OnTapResponder onTapResponder) {

        // A null responder is ignored and keeps the current listener. A non-null one replaces the
        // keyboard-hiding listener set in init.
        if (onTapResponder != null) {

            this.tapResponder = onTapResponder;

            setOnClickListener(onTapResponder);

        }
    }

    private void tapResponder(AbstractStandardView view) {

    }


}
