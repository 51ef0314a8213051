/*
 * Runs the app's single activity, which builds every piece of screen chrome, loads the startup
 * data and then hosts one application view at a time. onCreate builds the header shortcut bar, the
 * scroll view, the bottom shortcut bar and the cart, wallet and notification bars, then shows a
 * launch screen while viewDidLoad and setupData chain config, version, country and phrase loads.
 * Views enter through showAppView, which pushes them on a navigation stack, calls
 * prepareIncomingAppView (personalised messages, then sizing, then initialize, refreshUI and
 * refreshScrollContentSize) and slides a snapshot of the previous screen away. closeAppView pops
 * the stack and reloads the saved snapshot. The static instance, currentAppView, openedModalView,
 * the progress counter and several Global flags are shared with the rest of the app.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.CustomerPersonalisedMessage;
import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.EAccessMemberDTO;
import com.bw.core.dto.LanguageDTO;
import com.bw.core.dto.ResponseEnvelope;
import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.ShoppingCartProduct;
import com.bw.core.dto.customermobileapp.CountrySetting;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.CountryListType;
import com.beltano.bwlmobile.ApplicationFramework.core.DispatchGroup;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageInteractionType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModalViewListener;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelOption;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.NativeActivityRequest;
import com.beltano.bwlmobile.ApplicationFramework.core.OnTapResponder;
import com.beltano.bwlmobile.ApplicationFramework.core.UIActivityIndicatorView;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImagePickerControllerDelegate;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIScrollView;
import com.beltano.bwlmobile.ApplicationFramework.core.UITextField;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.ApplicationFramework.core.UIViewInterface;
import com.beltano.bwlmobile.ApplicationView.AccountMain_AppView;
import com.beltano.bwlmobile.ApplicationView.CNLogin_AppView;
import com.beltano.bwlmobile.ApplicationView.CartSummaryBar_View;
import com.beltano.bwlmobile.ApplicationView.EXSWalletBar_View;
import com.beltano.bwlmobile.ApplicationView.EXSWebView_AppView;
import com.beltano.bwlmobile.ApplicationView.FlashCardList_AppView;
import com.beltano.bwlmobile.ApplicationView.Initial_AppView;
import com.beltano.bwlmobile.ApplicationView.Introduction_AppView;
import com.beltano.bwlmobile.ApplicationView.LaunchScreen_View;
import com.beltano.bwlmobile.ApplicationView.Login_AppView;
import com.beltano.bwlmobile.ApplicationView.Menu_ModalView;
import com.beltano.bwlmobile.ApplicationView.PersonalMessageFlashcardList_View;
import com.beltano.bwlmobile.ApplicationView.SalesPromotion_AppView;
import com.beltano.bwlmobile.ApplicationView.SelectActivity_AppView;
import com.beltano.bwlmobile.ApplicationView.ShopMain_AppView;
import com.beltano.bwlmobile.ApplicationView.ShoppingCart_AppView;
import com.beltano.bwlmobile.ApplicationView.ShortNotificationBar_View;
import com.beltano.bwlmobile.ApplicationView.Test2_AppView;
import com.beltano.bwlmobile.R;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.FileTools;
import com.beltano.util.misc.GlobalCache;
import com.beltano.util.misc.LogTools;
import com.beltano.util.misc.MiscTools;
import com.beltano.util.misc.StringTools;
import com.beltano.util.misc.UserPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Laid out by hand with frame setters rather than XML layouts; most geometry is recomputed by
 * prepareComponentSizesForRefreshUI and refreshUI each time a view becomes current, so frames set
 * anywhere else are overwritten on the next navigation.
 */
public class MainController extends AppCompatActivity {
    
    /**
     * Set in onCreate before any other setup step, because showProgress, showAppView and the other
     * helpers reach the activity through this field rather than through the enclosing reference.
     */
    public static MainController instance;
    public static DefaultTextField focusedTextField;
    
    /**
     * Cap on navigation entries: when a push makes the stack longer than this, the oldest entry's
     * views are removed and the entry is dropped, so going back can never reach it again.
     */
    private int MAX_CACHED_VC = 10;
    /**
     * Top of the stack is the last element. Each entry keeps the view, the snapshot of the screen
     * it covered and the title alpha it found, which closeAppView uses to restore that screen.
     */
    private ArrayList<AppViewCache> appViewNavigationStack = new ArrayList<>();
    /**
     * Root container made the content view by refreshUI; it holds the sliding view, the bottom
     * bars, modals and the progress overlay.
     */
    public DefaultStandardView mainView;
    
    /**
     * Set by prepareIncomingAppView before the new view is laid out; refreshUI, slidingViewHeight,
     * refreshQuickView and the shortcut handlers read it and assume it is non-null.
     */
    public AbstractApplicationView currentAppView = null;
    /**
     * Recorded by showModalView and checked by openInboxAppView, which closes it before opening
     * the inbox unless it is the terms modal.
     */
    public AbstractModalView openedModalView = null;
    
    /**
     * Lets onResume tell a return from the background (true) from a first resume, so
     * appWakeupSince is only stamped on a real wake-up.
     */
    boolean isAppOnPause = false;
    
    public UIView appHeaderBarContainerView;
    UIView headerShortcutBarView;
    private UIView navigationShortcutBarView;
    SlidingView slidingView;
    UIButton backArrowButton;
    private UIButton shopShorcutButton;
    private UIButton promotionShorcutButton;
    private UIButton cartShorcutButton;
    private UIButton exsShorcutButton;
    private UIButton accountShorcutButton;
    private UIButton menuShorcutButton;
    private UILabel shopShortcutLabel;
    private UILabel promotionShortcutLabel;
    private UILabel cartShortcutLabel;
    private UILabel exsShortcutLabel;
    private UILabel accountShortcutLabel;
    private UILabel menuShortcutLabel;
    private UIView shopShorcutTapView;
    private UIView promotionShorcutTapView;
    private UIView cartShortcutTapView;
    private UIView exsShortcutTapView;
    private UIView accountShortcutTapView;
    private UIView menuShortcutTapView;
    
    private UIButton searchButton;
    private UIButton buyForOptionButton;
    private UIButton favoriteButton;
    private UIButton inboxButton;
    private UIButton newNotificationButton;
    private PersonalMessageFlashcardList_View personalMessageFlashcardListView;
    
    private EXSWalletBar_View exsWalletBarView;
    public CartSummaryBar_View cartSummaryBarView;
    public ShortNotificationBar_View shortNotificationBarView;
    
    private UIView progressView;
    private UIActivityIndicatorView progressIndicatorView;
    private UILabel progressMessageLabel;

    /**
     * Gap above and below the header buttons; refreshUI and prepareComponentSizesForRefreshUI add
     * it twice to a height, once for each side.
     */
    float headerShortcutTopBottomPadding = 10;
    
    /**
     * Computed per app view: 9% of screen height when the view wants the bottom bar, 0 otherwise.
     */
    public float navigationShortcutBarHeight = 0;
    /**
     * Height of the header shortcut bar; 0 means no header buttons, and refreshUI then also drops
     * the top padding above the app header container.
     */
    public float headerBarViewHeight = 0;
    /**
     * Flashcard list height plus one padding, or 0 when the current view has personalised messages
     * turned off.
     */
    private float personalizedMessageBarHeight = 0;
    
    /**
     * Latest reply from the personalised message request; reset to null before each request, so a
     * failed request leaves the flashcard list hidden.
     */
    private CustomerPersonalisedMessage customerPersonalisedMessage = null;
    
    /**
     * Reference offsets that scrollViewDidScroll compares the current scroll position against to
     * decide when to fade the title.
     */
    float mainScrollViewLastContentOffsetX = 0;
    float mainScrollViewLastContentOffsetY = 0;
    
    private UITextField activeTextField;
    private UITextField activeTextView;
    float keyboardToolbarHeight = 50;
    private float keyboardScreenOffset = 0;
    
    /**
     * Decided in prepareComponentSizesForRefreshUI and read again in refreshUI, so both must run
     * for the same app view.
     */
    boolean showBuyForOption = false;
    private String mobileCountryCode = "";

    /**
     * Last Y given to the app header container by scrollViewDidScroll.
     */
    private float newAppHeaderBarContainerViewY = 0;
    /**
     * Guards the title fade so each fade animation is started once per direction; closeAppView
     * resets it to false.
     */
    private boolean isShowingAppTitleLabel = false;
    private boolean isHidingHeaderShortcutBarView = false;

    private float prevAppScrollViewY = 0;

    UIScrollView appScrollView;
    private UIView appScrollViewContentView;
    /**
     * Shown by onCreate until setupData finishes; its on-screen Y is also used to detect a status
     * bar.
     */
    public LaunchScreen_View launchView = null;
    /**
     * Counts failed setup rounds from 1 to 5; once it reaches 5 the alert offers Quit instead of
     * Retry.
     */
    private int setupDataRetryCount = 0;
    /**
     * Held so a repeated setup or onDestroy can cancel the previous timer thread.
     */
    private Timer maintenanceTimer = null;

    // number of pending showProgress() calls
    private int progressModalViewCount = 0;
    /**
     * Set by the view that starts image picking; getPathFromUri hands the picked image to it and
     * casts it to PhotoSelector.
     */
    public UIImagePickerControllerDelegate uiImagePickerControllerDelegate = null;

    /**
     * Image data written to the photo album when the permission request with code 4 is answered.
     */
    public String encodedPayNowQRCode;
    UILabel appTitleLabel;

    /**
     * Request code passed by checkCameraPermission; it comes back to onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST_CODE = 100;


    /**
     * Creates every chrome view once, registers caches and starts the setup chain; the launch view
     * is the content view until refreshUI swaps mainView back in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        instance = this;
        
        // viewDidLoad compares this value with the stored previousAppVersion; any change clears
        // the caches and phrase versions on the next start.
        Global.applicationVersion = "2.0.82";
        Global.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Global.osVersion = String.valueOf(Build.VERSION.SDK_INT);

        // Must be set before any ResourceManager call or cache folder deletion below, which build
        // their paths from it.
        ResourceManager.CACHE_FOLDER = getFilesDir().getAbsolutePath();

        // mainView is set as content first so it gets a frame, then replaced by the launch view a
        // few lines later and restored by refreshUI.
        mainView = new DefaultStandardView();
        mainView.setFrame(new CGRect(0, 0, Global.screenWidth(), Global.screenHeight()));
        setContentView(mainView);

        // Preferences must be initialised before the set call and before the user session is
        // loaded from them.
        UserPreference.initialiseSharedPreferences(this);
        UserPreference.set("appRunSince", DateTools.today());
        Global.userSession = UserSessionManager.loadUserSession();

        // Snapshots from an earlier run no longer match any view on the new navigation stack, so
        // the folder that closeAppView reads from is emptied at each start.
        FileTools.deleteDirectory(ResourceManager.CACHE_FOLDER + "/appview-snapshots/");

        // Registers one cache per ServiceConnector request id, each with a version key or label;
        // the two availability entries pass 5 * 60 * 1000 = 300000 where the others pass 0, and
        // three entries share the country city version key.
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "29713016", 1, 0,true, ResourceManager.CONFIGURATION_EACCESSMEMBERDTO_VERSION);
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "45406085", 3, 0, false, ResourceManager.CONFIGURATION_COUNTRY_DTO_CACHE_VERSION);
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "51716233", 1, 0, false, ResourceManager.CONFIGURATION_COUNTRY_SETTING_CACHE_VERSION);
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "43807680", 10, 0, false, ResourceManager.CONFIGURATION_KEY_SHIPPING_COUNTRY_VERSION);
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "52337561", 3, 0, false, ResourceManager.CONFIGURATION_KEY_MENU_CACHE_VERSION);
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "51656893", 1, 0, false, ResourceManager.CONFIGURATION_KEY_BRAND_CATEGORY_CACHE_VERSION);
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "30148057", 3, 0, false, ResourceManager.CONFIGURATION_KEY_BRAND_CACHE_VERSION);
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "30148058", 20, 0, true, ResourceManager.CONFIGURATION_KEY_PRODUCT_CACHE_VERSION);
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "48721377", 20, 0, true, ResourceManager.CONFIGURATION_KEY_PROMOTION_CACHE_VERSION);
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "30148010", 20, 0, true, ResourceManager.CONFIGURATION_KEY_PROMOTION_COMBI_CACHE_VERSION);
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "29639187", 1, 0, false, ResourceManager.CONFIGURATION_COUNTRY_CITY_CACHE_VERSION);
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "39816602", 3, 0, false, ResourceManager.CONFIGURATION_COUNTRY_CITY_CACHE_VERSION);
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "1340", 1, 0, false, ResourceManager.CONFIGURATION_COUNTRY_STATE_CACHE_VERSION);
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "17165754", 3, 0, false, ResourceManager.CONFIGURATION_COUNTRY_CITY_CACHE_VERSION);
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "65778710", 3, 0, false, ResourceManager.CONFIGURATION_COUNTRY_WARD_CACHE_VERSION);
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "46135851", 1, 0, true, "EXSWebViewAccessToken");
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "80283257", 1, 5 * 60 * 1000, true, "ProductsAvailabilityAndStatus");
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "81343967", 1, 5 * 60 * 1000, true, "PromotionsAvailabilityAndStatus");
        GlobalCache.getInstance().configureCache(ServiceConnector.class, "81312980", 1, 0, true, "UpdateSessionToken");

        // Re-hides the navigation bar whenever the system bars come back, for example after a
        // swipe from the screen edge.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // once the system bars reappear, hide the navigation bar again after a short delay
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    // MiscTools.timer runs the task off the UI thread, so the hide call is posted
                    // back with runOnUiThread.
                    MiscTools.timer(3, false, new TimerTask() {
                        @Override
                        public void run() {
                            MainController.this.runOnUiThread(() -> AndroidTools.hideNavigationbar(true));
                        }
                    });
                }
            }
        });
        
        // The cookie sync manager must exist before onResume and onPause call getInstance on it.
        CookieSyncManager.createInstance(this);
        
        Global.setScreenSizeIndex();
   
        // The launch view covers the screen while viewDidLoad and setupData run; processIntent
        // then handles a notification that started the activity.
        launchView = new LaunchScreen_View();
        launchView.initialize();

        setContentView(launchView);
        processIntent(getIntent());

        // The window pans instead of resizing when the keyboard opens, so the hand-set frames stay
        // unchanged.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        
        // Only the views are created here; their frames are set later by
        // prepareComponentSizesForRefreshUI and refreshUI.
        slidingView = new SlidingView();
        
        headerShortcutBarView = new UIView();
        headerShortcutTopBottomPadding = 10;
        
        appTitleLabel = new UILabel();
        appHeaderBarContainerView = new UIView();
        backArrowButton = new UIButton();
        
        buyForOptionButton = new UIButton();
        
        favoriteButton = new UIButton();
        searchButton = new UIButton();
        inboxButton = new UIButton();
        newNotificationButton = new UIButton();
        personalMessageFlashcardListView = new PersonalMessageFlashcardList_View();
        
        appScrollView = new UIScrollView();
        appScrollViewContentView = new UIView();
        navigationShortcutBarView = new UIView();
        shopShorcutButton = new UIButton();
        promotionShorcutButton = new UIButton();
        cartShorcutButton = new UIButton();
        exsShorcutButton = new UIButton();
        accountShorcutButton = new UIButton();
        menuShorcutButton = new UIButton();
        shopShortcutLabel = new UILabel();
        promotionShortcutLabel = new UILabel();
        cartShortcutLabel = new UILabel();
        exsShortcutLabel = new UILabel();
        accountShortcutLabel = new UILabel();
        menuShortcutLabel = new UILabel();
        shopShorcutTapView = new UIView();
        promotionShorcutTapView = new UIView();
        cartShortcutTapView = new UIView();
        exsShortcutTapView = new UIView();
        accountShortcutTapView = new UIView();
        menuShortcutTapView = new UIView();

        exsWalletBarView = new EXSWalletBar_View();
        cartSummaryBarView = new CartSummaryBar_View();
        shortNotificationBarView = new ShortNotificationBar_View();
        
        mainView.setBackgroundColor(Color.WHITE);
        
        slidingView.setBackgroundColor(Color.WHITE);

        slidingView.initialize();
        mainView.addSubview(slidingView);
        
        slidingView.addSubview(headerShortcutBarView);
        
        // The back arrow gets its tap responder in refreshUI, and
        // prepareComponentSizesForRefreshUI gives it zero size when there is nothing to go back
        // to.
        backArrowButton.setBackgroundResource(R.drawable.ruby_back_arrow_icon);
        headerShortcutBarView.addSubview(backArrowButton);

        // Starts transparent; scrollViewDidScroll fades it in after a scroll, and the end of a
        // slide-in shows it at once for mini-title-only headers.
        appTitleLabel.setAlpha(0.0f);
        appTitleLabel.setFont(new UIFont(Global.title_font_bold_name(), Global.medium_appview_header_font_size()));
        appTitleLabel.setTextColor(Global.color_navy_blue());
        appTitleLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        appTitleLabel.setGravity(Gravity.CENTER_VERTICAL);
        headerShortcutBarView.addSubview(appTitleLabel);
        
        buyForOptionButton.setOnTapResponder(view -> buyForOptionButtonTouchUpInside());
        headerShortcutBarView.addSubview(buyForOptionButton);
        
        favoriteButton.setBackgroundResource(R.drawable.ruby_favourite);
        favoriteButton.setOnTapResponder(view -> favoriteButtonTouchUpInside());
        headerShortcutBarView.addSubview(favoriteButton);
        
        searchButton.setBackgroundResource(R.drawable.ruby_search_icon);
        searchButton.setOnTapResponder(view -> searchButtonTouchUpInside());
        headerShortcutBarView.addSubview(searchButton);
        
        inboxButton.setBackgroundResource(R.drawable.ruby_inbox);
        inboxButton.setOnTapResponder(view -> {
            inboxButtonTouchUpInside();
        });
        headerShortcutBarView.addSubview(inboxButton);
        
        newNotificationButton.setBackgroundResource(R.drawable.new_notification);
        // The new-notification badge sits over the inbox button's corner and opens the inbox too,
        // so a tap on either reaches the same handler.
        newNotificationButton.setOnTapResponder(view -> {
            inboxButtonTouchUpInside();
        });
        headerShortcutBarView.addSubview(newNotificationButton);
        
        headerShortcutBarView.addSubview(personalMessageFlashcardListView);

        appScrollView.setViewId("main-controller-scrollview");
        appScrollView.setVerticalScrollBarEnabled(false);
        appScrollView.setHorizontalScrollBarEnabled(false);
        // Every scroll change drives scrollViewDidScroll, which moves the app header container and
        // fades the title.
        appScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                MainController.this.scrollViewDidScroll();
            }
        });
        
        // The app header container is added after the scroll view so it is drawn above the
        // scrolling content.
        slidingView.addSubview(appScrollView);
        
        slidingView.addSubview(appHeaderBarContainerView);

        // The cart bar is a child of mainView, not of the sliding view, so the snapshot taken of
        // the sliding view during transitions does not include it.
        cartSummaryBarView.initialize();
        mainView.addSubview(cartSummaryBarView);
        
        navigationShortcutBarView.setBackgroundColor(Color.WHITE);
        mainView.addSubview(navigationShortcutBarView);
        
        shopShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_shop);
        navigationShortcutBarView.addSubview(shopShorcutButton);
        // Taps are handled by the transparent tap views, not the icon buttons; refreshUI sizes
        // each tap view to cover its icon and label together.
        shopShorcutTapView.setOnTapResponder(view -> shopShortcutButtonTouchUpInside());
        
        promotionShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_promotion);
        navigationShortcutBarView.addSubview(promotionShorcutButton);
        promotionShorcutTapView.setOnTapResponder(view -> promotionShortcutButtonTouchUpInside());
        
        cartShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_cart);
        navigationShortcutBarView.addSubview(cartShorcutButton);
        cartShortcutTapView.setOnTapResponder(view -> cartShortcutButtonTouchUpInside());
        
        exsShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_exs);
        navigationShortcutBarView.addSubview(exsShorcutButton);
        exsShortcutTapView.setOnTapResponder(view -> exsShortcutButtonTouchUpInside());
        
        accountShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_account);
        navigationShortcutBarView.addSubview(accountShorcutButton);
        accountShortcutTapView.setOnTapResponder(view -> accountShortcutButtonTouchUpInside());
        
        menuShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_menu);
        navigationShortcutBarView.addSubview(menuShorcutButton);
        menuShortcutTapView.setOnTapResponder(view -> menuShortcutButtonTouchUpInside());

        // Tap views are added after the buttons so they lie on top and receive the touches.
        navigationShortcutBarView.addSubview(shopShorcutTapView);
        navigationShortcutBarView.addSubview(promotionShorcutTapView);
        navigationShortcutBarView.addSubview(cartShortcutTapView);
        navigationShortcutBarView.addSubview(exsShortcutTapView);
        navigationShortcutBarView.addSubview(accountShortcutTapView);
        navigationShortcutBarView.addSubview(menuShortcutTapView);
        
        shopShortcutLabel.setFont(new UIFont(Global.font_bold_name(), Global.shortcutBarButtonLabelFontSize()));
        promotionShortcutLabel.setFont(new UIFont(Global.font_bold_name(), Global.shortcutBarButtonLabelFontSize()));
        cartShortcutLabel.setFont(new UIFont(Global.font_bold_name(), Global.shortcutBarButtonLabelFontSize()));
        exsShortcutLabel.setFont(new UIFont(Global.font_bold_name(), Global.shortcutBarButtonLabelFontSize()));
        accountShortcutLabel.setFont(new UIFont(Global.font_bold_name(), Global.shortcutBarButtonLabelFontSize()));
        menuShortcutLabel.setFont(new UIFont(Global.font_bold_name(), Global.shortcutBarButtonLabelFontSize()));
        
        shopShortcutLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        promotionShortcutLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        cartShortcutLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        exsShortcutLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        accountShortcutLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        menuShortcutLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        
        navigationShortcutBarView.addSubview(shopShortcutLabel);
        navigationShortcutBarView.addSubview(promotionShortcutLabel);
        navigationShortcutBarView.addSubview(cartShortcutLabel);
        navigationShortcutBarView.addSubview(exsShortcutLabel);
        navigationShortcutBarView.addSubview(accountShortcutLabel);
        navigationShortcutBarView.addSubview(menuShortcutLabel);

        shortNotificationBarView.initialize();
        mainView.addSubview(shortNotificationBarView);
        
        // All views exist at this point, so the setup chain can start.
        viewDidLoad();
    }
    
    /**
     * Clears caches after a version change, then either alerts about the network or starts
     * setupData. The alert's OK or Retry button calls this method again, so each retry runs the
     * network check anew.
     */
    private void viewDidLoad() {

        String prevAppVersion = UserPreference.getString("previousAppVersion");
        // A first start or an upgrade finds a stored value unlike the current version, so caches,
        // phrase versions and cached files are reset once and the new version is recorded.
        if( ! prevAppVersion.equals(Global.applicationVersion)) {
            ResourceManager.resetCacheVersion();
            ResourceManager.resetPhraseCacheVersion();
            FileTools.deleteDirectory(ResourceManager.CACHE_FOLDER);

            UserPreference.set("previousAppVersion", Global.applicationVersion);
        }
        if (deviceHasNetWorkProblem()) {
            // A per-language preference named after the phrase id and language id can override the
            // phrase text; NVL falls back to the phrase when it is empty.
            String varName = "76112454-" + Global.userLanguageId();
            String messageText =  ResourceManager.getPhrase("76112454", "Please check network or wifi connection and try again.");
            String connectiVariation = UserPreference.getString(varName);
            showAlertMessage(StringTools.NVL(connectiVariation, messageText), 0);
        } else {
            setupData();
        }
    }

    /**
     * Chains refreshAppConfig, checkAppVersion and getUserMobileCountryCode, then loads languages,
     * countries and store settings in parallel. When they all arrive non-empty it resolves the
     * store country and phrases and shows the first view; otherwise it shows the retry alert.
     */
    private void setupData() {
        ResourceManager.refreshAppConfig(refreshAppConfigResult ->
                ResourceManager.checkAppVersion(checkVersionResult -> {
                    ApplicationVersionStatus versionStatus = (ApplicationVersionStatus)checkVersionResult;

                    if (versionStatus == ApplicationVersionStatus.minimumVersionRequired) {
                        // A required update shows Initial_AppView with the stack cleared and skips
                        // the rest of the setup.
                        showAppView(new Initial_AppView(), true);
                    } else {

                        ResourceManager.getUserMobileCountryCode(mobileCountryCodeResult -> {
                            // One flag per check: 0 languages, 1 countries, 2 store settings, 3 a
                            // usable version check. An array is used because the lambdas can only
                            // capture effectively final locals.
                            boolean[] isDataLoadingDone = new boolean[]{false, false, false, false};

                            DispatchGroup dispatchGroup = new DispatchGroup();

                            // When the version check failed, no load is started and flag 3 stays
                            // false, so the notify block takes the failure branch with the version
                            // check message.
                            if (versionStatus != ApplicationVersionStatus.versionCheckFailed)
                            {
                                isDataLoadingDone[3] = true;
                                dispatchGroup.enter();
                                ResourceManager.loadLanguageList(result -> {


                                    // An empty or null language list counts as a failed load, just
                                    // like a failed request.
                                    if (result != null && ((LanguageDTO[]) result).length > 0) isDataLoadingDone[0] = true;
                                    dispatchGroup.leave();
                                });

                                dispatchGroup.enter();
                                ResourceManager.getCountryDTOs(CountryListType.all, result -> {

                                    if (result != null && ((CountryDTO[]) result).length > 0) isDataLoadingDone[1] = true;

                                    dispatchGroup.leave();
                                });

                                dispatchGroup.enter();
                                ResourceManager.getStoreCountrySettings(result -> {

                                    if (result != null && ((CountrySetting[]) result).length > 0) isDataLoadingDone[2] = true;

                                    dispatchGroup.leave();
                                });

                            }

                            // Runs once every entered load has called leave.
                            dispatchGroup.notify(() -> {

                                boolean isFullDataLoadingDone = true;
                                for (boolean isLoadingDone: isDataLoadingDone) {
                                    if (!isLoadingDone) {
                                        isFullDataLoadingDone = false;
                                        break;
                                    }
                                }

                                if (isFullDataLoadingDone) {

                                    // A mobile country code of VN sets isVietnam, which refreshUI
                                    // uses to drop the EXS shortcut and lay out five icons instead
                                    // of six.
                                    String setCountry = Global.userMobileCountryCode();
                                    if(setCountry.equals("VN")){
                                        Global.isVietnam = true;
                                    }

                                    // The geo country is looked up by code, replaced by a fixed id
                                    // for HK and MO, and falls back to the SG entry when nothing
                                    // matches.
                                    CountryDTO countryDTO = Global.userGeoLocationCountryDTOByCodeHashtable.get(setCountry);

                                    // for HK & MO
                                    if (setCountry.equals("HK") || setCountry.equals("MO")) {
                                        if (setCountry.equals("HK")) {
                                            countryDTO = Global.userGeoLocationCountryDTOByIdHashtable.get("438");
                                        } else {
                                            countryDTO = Global.userGeoLocationCountryDTOByIdHashtable.get("9866801");
                                        }
                                    }

                                    if (countryDTO == null) {
                                        countryDTO = Global.userGeoLocationCountryDTOByCodeHashtable.get("SG");
                                    }

                                    if (countryDTO != null) Global.userGeoLocationCountryDTO = countryDTO;

                                    // An empty stored id means no store has been chosen yet, so
                                    // one is derived from the mobile country code and saved; later
                                    // starts reuse the saved id.
                                    String storeCountryId = UserPreference.getString("storeCountryId");
                                    CountrySetting countrySetting;

                                    if (storeCountryId.equals("")) {
                                        countrySetting = Global.storeCountrySettingByCodeHashtable.get(setCountry);

                                        // for HK & MO
                                        if (setCountry.equals("HK") || setCountry.equals("MO")) {
                                            if (setCountry.equals("HK")) {
                                                countrySetting = Global.storeCountrySettingByIdHashtable.get("438");
                                            } else {
                                                countrySetting = Global.storeCountrySettingByIdHashtable.get("9866801");
                                            }
                                        }

                                        if (countrySetting == null) {
                                            countrySetting = Global.storeCountrySettingByCodeHashtable.get("SG");
                                        } else if (countrySetting.getCountryId().equals("438") || countrySetting.getCountryId().equals("9866801")) {
                                            countrySetting = Global.storeCountrySettingByCodeHashtable.get("SG");
                                            UserPreference.set("userLanguageId", "428");
                                            Global.requireStoreSelection = true;
                                        }

                                        // The store's national language is taken only when no
                                        // language was chosen before.
                                        if (Global.userLanguageId().isEmpty()) {
                                            UserPreference.set("userLanguageId", countrySetting.getNationalLanguageId());
                                        }

                                        UserPreference.set("storeCountryId", countrySetting.getCountryId());
                                        UserPreference.set("storeCountryPhraseId", countrySetting.getCountryDisplayNamePhraseId());
                                    } else {
                                        countrySetting = Global.storeCountrySettingByIdHashtable.get(storeCountryId);
                                    }

                                    Global.currentStoreCountrySetting = countrySetting;

                                    // The China build forces language 739, overriding anything set
                                    // above, before phrases are loaded with
                                    // Global.userLanguageId().
                                    if (Global.isChinaVersion) {
                                        UserPreference.set("userLanguageId", "739");
                                    }

                                    ResourceManager.loadPhrases(Global.userLanguageId(), result -> {

                                        // Screen measurements are taken after the window is up;
                                        // the fullscreen flag is read from the decor view's system
                                        // UI visibility.
                                        Global.isFullScreen = (MainController.this.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
                                        if (Build.VERSION.SDK_INT >= 28)
                                        {
                                            WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();

                                            if (windowInsets != null) {
                                                DisplayCutout displayCutout = windowInsets.getDisplayCutout();

                                                if (displayCutout != null && displayCutout.getBoundingRects().size() > 0) {
                                                    // On API 28 and later the notch height is the first
                                                    // cutout rectangle's height in dp, or the stable
                                                    // bottom inset when there is no cutout.
                                                    Global.deviceNotchHeight = AndroidTools.pxToDp(displayCutout.getBoundingRects().get(0).height());
                                                } else {
                                                    Global.deviceNotchHeight = AndroidTools.pxToDp(windowInsets.getStableInsetBottom());
                                                }
                                            }
                                        }

                                        // A launch view that starts below the window top (Y above
                                        // 0 dp) means the status bar is taking space.
                                        int[] location = new int[2];
                                        launchView.getLocationInWindow(location);

                                        if (AndroidTools.pxToDp(location[1]) > 0) {
                                            Global.statusBarShown = true;
                                        }

                                        // The root frame is reset to the screen size now that the
                                        // status bar and notch values are known.
                                        mainView.setFrameHeight(Global.screenHeight());
                                        mainView.setFrameWidth(Global.screenWidth());

                                        if (ResourceManager.isServerConnectionFailed) {
                                            String varName = "30614004-" +  Global.userLanguageId();
                                            String messageText =  ResourceManager.getPhrase("30614004", "Cannot connect to the server. Please try again later...");
                                            String connectiVariation = UserPreference.getString(varName);
                                            showAlertMessage(StringTools.NVL(connectiVariation, messageText), 0);
                                        } else {
                                            // The introduction flag is stored before the view is
                                            // shown, so the introduction appears on the first
                                            // successful start and Initial_AppView (or
                                            // Test2_AppView when its flag is set) appears after
                                            // that.
                                            boolean introductionShown = UserPreference.getBoolean("introduction-shown", false);
                                            if (introductionShown) {
                                                if (Test2_AppView.useAsInitialAppView) {
                                                    showAppView(new Test2_AppView(), true);
                                                } else {
                                                    showAppView(new Initial_AppView(), true);
                                                }
                                            } else {
                                                UserPreference.set("introduction-shown", true);
                                                showAppView(new Introduction_AppView(), true);

                                            }
                                        }
                                    });


                                    // setup interval checking server maintenance
                                    final Handler handler = new Handler();
                                    // A previous timer from an earlier setup round is cancelled so
                                    // repeated rounds do not pile up timer threads.
                                    if (maintenanceTimer != null) {
                                        maintenanceTimer.cancel();
                                    }
                                    Timer timer = new Timer("");
                                    maintenanceTimer = timer;

                                    // The timer thread posts through the Handler, which is bound
                                    // to the looper of the thread that ran this callback, so the
                                    // preference work runs there rather than on the timer thread.
                                    TimerTask timerTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            handler.post(new Runnable() {
                                                public void run() {

                                                    String maintenancePageDTOJson = UserPreference.getString("MaintenancePageDTOJson");

                                                    if (!StringTools.isNvl(maintenancePageDTOJson)) {
                                                        UserPreference.set("MaintenancePageDTOJson", "");
                                                    }

                                                }
                                            });
                                        }
                                    };

                                    // First run after 60000 ms and then every 60000 ms; each run
                                    // clears MaintenancePageDTOJson when it holds text, until the
                                    // timer is cancelled.
                                    timer.scheduleAtFixedRate(timerTask, 60000, 60000);

                                } else {
                                    LogTools.tracelog("dd");

                                    // Failure text: the SC message, or the VC message when the
                                    // version check failed.
                                    String messageText =  getMessageTextByType("SC");

                                    if ( versionStatus == ApplicationVersionStatus.versionCheckFailed) {
                                        messageText =  getMessageTextByType("VC");
                                    }

                                    // Rounds 1 to 5 append the round number to the text and pass
                                    // it as the mode, which gives a Retry button; for example the
                                    // third failure shows the message followed by 3. After that,
                                    // mode -1 shows the plain message with only Quit.
                                    if (setupDataRetryCount < 5) {
                                        setupDataRetryCount++;
                                        showAlertMessage(messageText + setupDataRetryCount, setupDataRetryCount);
                                    } else {
                                        showAlertMessage(messageText, -1);
                                    }
                                }
                            });

                        });
                    }
                })
        );

    }
    
    /**
     * True when airplane mode is on or no network is connected; viewDidLoad then shows the network
     * alert instead of loading data.
     */
    private boolean deviceHasNetWorkProblem() {
        boolean deviceHasNetWorkProblem = false;
        // airplane mode on, or no connected network
        if( isAirplaneModeOn() || !isNetworkAvailable()){
            deviceHasNetWorkProblem = true;
        }
        return deviceHasNetWorkProblem;
    }
    
    private boolean isAirplaneModeOn() {
        // Reads the airplane mode setting with default 0, so a missing value counts as off.
        return Settings.System.getInt(getApplicationContext().getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
    
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both count as unavailable.
        NetworkInfo activeNetwork = cm != null? cm.getActiveNetworkInfo():null;
        return activeNetwork != null && activeNetwork.isConnected();
    }
    
    /**
     * Sizes the header buttons, the header bar, the app header container, the cart bar and the
     * bottom bar for one app view, then recomputes its viewable size. Hidden buttons get zero size
     * instead of being removed, so the right-to-left layout in refreshUI collapses around them.
     * Must run before refreshUI, which positions everything from these sizes.
     */
    private void prepareComponentSizesForRefreshUI(AbstractApplicationView appView) {
        
        CGSize emptySize = new CGSize(0, 0);
        CGSize defaultButtonSize = new CGSize(Global.shortcutButtonSize().width, Global.shortcutButtonSize().height);
        
        appView.viewableHeight = 0;
        appView.viewableWidth = 0;
        
        // The back arrow only takes space when there is a view beneath the top of the stack to
        // return to.
        if (appViewNavigationStack.size() > 1) {
            backArrowButton.setFrameSize(defaultButtonSize);
        } else {
            backArrowButton.setFrameSize(emptySize);
        }
        
        if (appView.showSearchButton) {
            searchButton.setFrameSize(defaultButtonSize);
        } else {
            searchButton.setFrameSize(emptySize);
        }
        
        if (appView.showFavouriteButton) {
            favoriteButton.setFrameSize(defaultButtonSize);
        } else {
            favoriteButton.setFrameSize(emptySize);
        }
        
        if (appView.showInboxButton) {
            inboxButton.setFrameSize(defaultButtonSize);

            String notificationStatus = UserSessionManager.getNotificationStatus();
        
            // When the stored notification status is Y the badge is half a button wide and high;
            // otherwise it takes no space.
            if (notificationStatus.equals("Y")) {
                newNotificationButton.setFrameSize(new CGSize(Global.shortcutButtonSize().width / 2, Global.shortcutButtonSize().height / 2));
            } else {
                newNotificationButton.setFrameSize(emptySize);
            }
        } else {
            inboxButton.setFrameSize(emptySize);
            newNotificationButton.setFrameSize(emptySize);
        }
        
        // Buy For Option
        showBuyForOption = false;

        if (Global.currentStoreCountrySetting != null) {
            String membershipStatus = Global.userSession.getEAccessMemberDTO().getMembershipStatus();

            if ((membershipStatus != null) && (membershipStatus.equals("A"))) {
                if ((Global.currentStoreCountrySetting.isAllowBuyForFriend()) && (appView.showBuyForOptionButton)) {
                    showBuyForOption = true;
                }
            } else {
                // offered when there are multiple shipping countries
                if (Global.shippingCountryDTOs.size() > 1) {
                    showBuyForOption = true;
                }
            }
        }

        if (showBuyForOption) {
            buyForOptionButton.setFrameSize(defaultButtonSize);
            // Placed one gap to the left of the favourite button; refreshUI sets the final X again
            // from the buttons that are really shown.
            buyForOptionButton.setFrameOriginX(favoriteButton.getFrameMinX() - buyForOptionButton.getFrameWidth() - Global.shortcutButtonGap());
        } else {
            buyForOptionButton.setFrameSize(emptySize);
            buyForOptionButton.setFrameOriginX(favoriteButton.getFrameMinX());
        }
        
        // Header height starts from the tallest of the back, buy-for and search buttons; with only
        // a 30-high back arrow it is 30.
        headerBarViewHeight = Math.max(backArrowButton.getFrameHeight(), Math.max(buyForOptionButton.getFrameHeight(), searchButton.getFrameHeight()));
        
        // When the flashcard list has messages, its bar height is the list height plus one padding
        // and the header grows by that plus two more paddings; with a 40-high list and padding 10
        // the bar is 50 and the header grows by 70.
        if (appView.enablePersonalizedMessage) {
            if (customerPersonalisedMessage != null && customerPersonalisedMessage.getMessages() != null) {
                personalMessageFlashcardListView.setVisibility(View.VISIBLE);
                personalMessageFlashcardListView.customerPersonalisedMessage = customerPersonalisedMessage;
                if (!personalMessageFlashcardListView.isInitializationDone()) {
                    personalMessageFlashcardListView.initialize();
                } else {
                    personalMessageFlashcardListView.refreshView(null, false);
                }
            } else {
                personalMessageFlashcardListView.setFrameHeight(0);
                personalMessageFlashcardListView.setVisibility(View.GONE);
            }
            personalizedMessageBarHeight = personalMessageFlashcardListView.getFrameHeight() + headerShortcutTopBottomPadding;
            headerBarViewHeight += personalizedMessageBarHeight + headerShortcutTopBottomPadding * 2;
        } else {
            personalizedMessageBarHeight = 0;
        }
        
        // Top and bottom padding are added only when something is shown, so a view with no header
        // items keeps a zero-height header; the 30-high example becomes 50.
        if (headerBarViewHeight > 0) {
            headerBarViewHeight += headerShortcutTopBottomPadding * 2;
        }
        
        // A mini-title-only view with no buttons still gets one button height so the title label
        // has room.
        if (headerBarViewHeight == 0 && appView.appHeaderBarView.isMiniTitleOnly()) {
            headerBarViewHeight = defaultButtonSize.height;
        }

        // currentAppView is already the incoming view when prepareIncomingAppView calls this, so
        // EXS web views get 15 extra header height.
        if (currentAppView instanceof EXSWebView_AppView) {
            headerBarViewHeight += 15;
        }

        // recalculate header bar height after initialization for app view
        appView.appHeaderBarView.initialize();

        // With no title and no height the container collapses to zero height but keeps the screen
        // width.
        if (appView.appHeaderBarView.getTitle().equals("") && !(appView.appHeaderBarView.getFrameHeight() > 0)) {
            appHeaderBarContainerView.setFrameWidth(Global.screenWidth());
            appHeaderBarContainerView.setFrameHeight(0);
        } else {
            appHeaderBarContainerView.setFrameSize(new CGSize(Global.screenWidth(), appView.appHeaderBarView.getFrameHeight()));
        }
        
        // Cart Summary bar
        if (appView.showCartSummaryBarWithContext == CartSummaryBarContext.none) {
            cartSummaryBarView.setFrameHeight(0);
        }
        
        // Bottom Shortcut bar
        navigationShortcutBarHeight = 0;
        if (appView.showShortcutBar) {
            // For example an 800-high screen gives a 72-high bottom bar.
            navigationShortcutBarHeight = Global.screenHeight() * 0.09f;
        }
        
        recalculateAppViewableSize(appView);
    }
    
    /**
     * Screen height minus top padding, header bar, app header container, bottom bar and cart bar;
     * for example 800 - 20 - 50 - 60 - 72 - 0 = 598. The wallet bar is not subtracted here, unlike
     * appViewVisibleHeight.
     */
    private void recalculateAppViewableSize(AbstractApplicationView appView) {
        appView.viewableHeight = Global.screenHeight() - Global.appViewTopPadding() - headerBarViewHeight - appHeaderBarContainerView.getFrameHeight() - navigationShortcutBarHeight - cartSummaryBarView.getFrameHeight();
        appView.viewableWidth = Global.screenWidth();
    }
    
    /**
     * Positions every chrome view from the sizes prepared for this app view, swaps the view into
     * the scroll content and makes mainView the content view again. Reads currentAppView through
     * slidingViewHeight and refreshQuickView, so the incoming view must already be current.
     */
    private void refreshUI(AbstractApplicationView appView) {

        // Six shortcut icons normally; the China and Vietnam variants lay out five because the EXS
        // shortcut is left out.
        float totalIcon = Global.isChinaVersion ? 5: 6;
        totalIcon = Global.isVietnam ? 5: totalIcon;
        
        Drawable shortcutDrawable = getResources().getDrawable(R.drawable.ruby_shortcut_promotion);
        // Icon height follows the promotion drawable's aspect ratio; a drawable 60 wide and 40
        // high gives 1.5, so a 21-wide icon is 14 high.
        float aspectRatio = (float)shortcutDrawable.getMinimumWidth() / (float)shortcutDrawable.getMinimumHeight();
        float screenWidth = Global.screenWidth();
        // On phones each icon takes 35% of its equal share of the width and the rest is split into
        // totalIcon + 1 gaps; a 360-wide screen with six icons gives 21-wide icons and (360 - 126)
        // / 7 ≈ 33.4 gaps, the first gap being the left padding.
        float shortcutButtonWidth = (screenWidth / totalIcon) * 0.35f;
        float shortcutButtonHeight = shortcutButtonWidth / aspectRatio;
        
        float shortcutButtonGap = (screenWidth - (shortcutButtonWidth * totalIcon)) / (totalIcon + 1);
        float shortcutBarLeftPadding;
        
        // On tablets the icons shrink to 70% and become square, 15% of the width is kept on each
        // side, and the rest is split into totalIcon - 1 gaps between icons; 800 wide with six
        // icons gives about 32.7-wide icons, 120 padding and gaps of about 72.8.
        if (Global.isTablet()) {
            shortcutButtonWidth *= 0.7f;
            shortcutButtonHeight = shortcutButtonWidth;
            shortcutBarLeftPadding = Global.screenWidth() * 0.15f;
            shortcutButtonGap = (Global.screenWidth() - (shortcutBarLeftPadding * 2) - (shortcutButtonWidth * totalIcon)) / (totalIcon - 1);
        } else {
            shortcutBarLeftPadding = shortcutButtonGap;
        }

        CGRect frame = new CGRect();
        
        backArrowButton.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), headerShortcutTopBottomPadding));

        // Header buttons are placed from the right edge leftwards: inbox, then search, favourite
        // and buy-for. The inbox is shifted left by a quarter of the badge height so the badge can
        // overhang its corner.
        if (appView.showInboxButton) {
            inboxButton.setFrameOriginX(Global.screenWidth() - inboxButton.getFrameWidth() - Global.appViewRightPadding() - newNotificationButton.getFrameHeight() / 4f);

            // The badge is centred a quarter of its size inside the inbox button's top-right
            // corner.
            newNotificationButton.setCenterX(inboxButton.getFrameMaxX() - newNotificationButton.getFrameHeight() / 4f);
            newNotificationButton.setCenterY(inboxButton.getFrameMinY() + newNotificationButton.getFrameWidth() / 4f);
        } else {
            inboxButton.setFrameOriginX(Global.screenWidth() - Global.appViewRightPadding());
        }
        inboxButton.setFrameOriginY(headerShortcutTopBottomPadding);

        if (appView.showSearchButton) {
            // A hidden button has zero width and is put at its right neighbour's left edge, so the
            // next button lands one gap from the nearest visible one.
            searchButton.setFrameOriginX(inboxButton.getFrameMinX() - searchButton.getFrameWidth() - Global.shortcutButtonGap());
        } else {
            searchButton.setFrameOriginX(inboxButton.getFrameMinX());
        }
        searchButton.setFrameOriginY(headerShortcutTopBottomPadding);

        if (appView.showFavouriteButton) {
            favoriteButton.setFrameOriginX(searchButton.getFrameMinX() - favoriteButton.getFrameWidth() - Global.shortcutButtonGap());
        } else {
            if (!appView.showInboxButton) {
                favoriteButton.setFrameOriginX(searchButton.getFrameMinX());
            }
        }
        favoriteButton.setFrameOriginY(headerShortcutTopBottomPadding);

        if (showBuyForOption) {
            if (appView.showFavouriteButton) {
                buyForOptionButton.setFrameOriginX(favoriteButton.getFrameMinX() - buyForOptionButton.getFrameWidth() - Global.shortcutButtonGap());
            } else {
                buyForOptionButton.setFrameOriginX(searchButton.getFrameMinX() - buyForOptionButton.getFrameWidth() - Global.shortcutButtonGap());
            }
        } else {
            if (appView.showFavouriteButton) {
                buyForOptionButton.setFrameOriginX(favoriteButton.getFrameMinX());
            } else {
                buyForOptionButton.setFrameOriginX(searchButton.getFrameMinX());
            }
        }
        buyForOptionButton.setFrameOriginY(headerShortcutTopBottomPadding);
        
        float appHeaderBarContainerViewTopPadding = Global.appViewTopPadding();
        
        // Without header items the top padding is dropped too, so the app header container starts
        // at the very top.
        if (!(headerBarViewHeight > 0)) {
            appHeaderBarContainerViewTopPadding = 0;
        }
        
        // The title label spans the screen and is as tall as the tallest of the back, search and
        // buy-for buttons plus both paddings; a 30-high button with padding 10 gives 50.
        float h = backArrowButton.getFrameHeight();
        
        if (searchButton.getFrameHeight() > h) {
            h = searchButton.getFrameHeight();
        }

        if (buyForOptionButton.getFrameHeight() > h) {
            h = buyForOptionButton.getFrameHeight();
        }
        h += headerShortcutTopBottomPadding * 2;

        appTitleLabel.setFrame(new CGRect(0, 0, Global.screenWidth(), h));
        
        // The flashcard list starts below the lowest of those buttons plus two paddings; buttons
        // at Y 10 and 30 high give 40 + 20 = 60.
        float y = backArrowButton.getFrameMaxY();
        
        if (searchButton.getFrameMaxY() > y) {
            y = searchButton.getFrameMaxY();
        }
        
        if (buyForOptionButton.getFrameMaxY() > y) {
            y = buyForOptionButton.getFrameMaxY();
        }
        
        y += headerShortcutTopBottomPadding * 2;
        
        personalMessageFlashcardListView.setFrame(new CGRect(Global.leftRightMargin(), y, Global.screenWidth() - Global.leftRightMargin(), personalizedMessageBarHeight));

        headerShortcutBarView.setFrame(new CGRect(0, appHeaderBarContainerViewTopPadding, Global.screenWidth(), headerBarViewHeight));
        
        // The previous view's header bar is taken out before this view's is added, so the
        // container holds the current one.
        for (int i = 0; i < appHeaderBarContainerView.getChildCount(); i++) {
            UIView childView = (UIView)appHeaderBarContainerView.getChildAt(i);
            childView.removeFromSuperView();
        }

        appHeaderBarContainerView.addSubview(appView.appHeaderBarView);
        // The app header container starts right under the header shortcut bar; scrollViewDidScroll
        // moves it afterwards.
        appHeaderBarContainerView.setFrameOriginY(headerShortcutBarView.getFrameMaxY());
        
        headerShortcutBarView.setBackgroundColor(appView.getBackgroundColor());
        appHeaderBarContainerView.setBackgroundColor(appView.getBackgroundColor());
        
        if (exsWalletBarView != null) {
            exsWalletBarView.removeFromSuperView();
        }
        
        // The wallet bar is rebuilt on each refresh; when the view does not want it, the new bar
        // is never added and its height is set to zero so the height sums below ignore it.
        exsWalletBarView = new EXSWalletBar_View();
        if (appView.showEXSWalletBar) {
            exsWalletBarView.initialize();
            mainView.addSubview(exsWalletBarView);
        } else {
            exsWalletBarView.setFrameHeight(0);
        }

        cartSummaryBarView.cartSummaryBarContext = appView.showCartSummaryBarWithContext;
        
        // The sliding view is as tall as the screen less the bottom bars, and the scroll view
        // fills it below the header bar.
        slidingView.setFrame(new CGRect(0, 0, Global.screenWidth(), slidingViewHeight()));
        
        appScrollView.setFrame(new CGRect(0, headerBarViewHeight, slidingView.getFrameWidth(), slidingView.getFrameHeight() - headerBarViewHeight));
        
        appScrollView.setBackgroundColor(appView.getBackgroundColor());
        
        if (appView.enableScrollableAppView) {
            appScrollView.setScrollingEnabled(true);
        } else {
            appScrollView.setScrollingEnabled(false);
        }
        
        if (appView.showShortcutBar) {
            // The bottom bar sits on the bottom edge, shifted down by half a unit, and gets a
            // one-unit light grey line along its top.
            navigationShortcutBarView.setFrame(new CGRect(0, Global.screenHeight() - navigationShortcutBarHeight + 0.5f, screenWidth, navigationShortcutBarHeight));
            navigationShortcutBarView.setBackgroundColor(Color.WHITE);

            navigationShortcutBarView.drawRectangle(0, 0, navigationShortcutBarView.getFrameWidth(), 1, 0, 0.25f, Global.color_light_grey(), Global.color_light_grey(), 1);
            
            shopShortcutLabel.setText(ResourceManager.getPhrase("51957851", "Shop"));
            // Each label column is one icon plus one gap wide and centred on its icon; with the
            // 360 example a column is about 54.4 wide and the shop label starts at 33.4 + 10.5 -
            // 27.2 ≈ 16.7. Later labels start at the right edge of the previous label, so the
            // columns touch.
            float buttonWidth = shortcutButtonWidth + shortcutButtonGap;
            float labelHeight = shopShortcutLabel.constrainWidth(buttonWidth);
            // Icon and label together are centred vertically; a 72-high bar, 14-high icon and
            // 14-high label give Y 22.
            float buttonY = (navigationShortcutBarHeight - shortcutButtonHeight - labelHeight) / 2f;
            shopShorcutButton.setFrame(new CGRect(shortcutBarLeftPadding, buttonY, shortcutButtonWidth, shortcutButtonHeight));
            float labelX = shopShorcutButton.getFrameOriginX() + shopShorcutButton.getFrameWidth() / 2f - buttonWidth / 2f;
            shopShortcutLabel.setGravity(Gravity.CENTER_VERTICAL);
            shopShortcutLabel.setFrame(new CGRect(labelX, shopShorcutButton.getFrameMaxY(), buttonWidth, labelHeight));
            shopShortcutLabel.gradientColor(Global.color_light_grey(), Global.color_light_grey());
            
            // The tap view covers the label's width and the icon plus label height, so touching
            // either opens the section.
            shopShorcutTapView.setFrame(new CGRect(shopShortcutLabel.getFrameMinX(), shopShorcutButton.getFrameMinY(), shopShortcutLabel.getFrameWidth(), shopShorcutButton.getFrameHeight() + shopShortcutLabel.getFrameHeight()));
            
            promotionShorcutButton.setFrame(new CGRect(shopShorcutButton.getFrameMaxX() + shortcutButtonGap, buttonY, shortcutButtonWidth, shortcutButtonHeight));
            promotionShortcutLabel.setGravity(Gravity.CENTER_VERTICAL);
            promotionShortcutLabel.setFrame(new CGRect(shopShortcutLabel.getFrameMaxX(), promotionShorcutButton.getFrameMaxY(), buttonWidth, labelHeight));
            promotionShortcutLabel.setText(ResourceManager.getPhrase("53340572", "Promo"));
            promotionShortcutLabel.gradientColor(Global.color_light_grey(), Global.color_light_grey());
            
            promotionShorcutTapView.setFrame(new CGRect(promotionShortcutLabel.getFrameMinX(), promotionShorcutButton.getFrameMinY(), promotionShortcutLabel.getFrameWidth(), promotionShorcutButton.getFrameHeight() + promotionShortcutLabel.getFrameHeight()));
            
            cartShorcutButton.setFrame(new CGRect(promotionShorcutButton.getFrameMaxX() + shortcutButtonGap, buttonY, shortcutButtonWidth, shortcutButtonHeight));
            cartShortcutLabel.setGravity(Gravity.CENTER_VERTICAL);
            cartShortcutLabel.setFrame(new CGRect(promotionShortcutLabel.getFrameMaxX(), cartShorcutButton.getFrameMaxY(), buttonWidth, labelHeight));
            cartShortcutLabel.setText(ResourceManager.getPhrase("30916515", "Cart"));
            cartShortcutLabel.gradientColor(Global.color_light_grey(), Global.color_light_grey());
            
            cartShortcutTapView.setFrame(new CGRect(cartShortcutLabel.getFrameMinX(), cartShorcutButton.getFrameMinY(), cartShortcutLabel.getFrameWidth(), cartShorcutButton.getFrameHeight() + cartShortcutLabel.getFrameHeight()));
            
            exsShorcutButton.setFrame(new CGRect(cartShorcutButton.getFrameMaxX() + shortcutButtonGap, buttonY, shortcutButtonWidth, shortcutButtonHeight));
            exsShortcutLabel.setGravity(Gravity.CENTER_VERTICAL);
            exsShortcutLabel.setFrame(new CGRect(cartShortcutLabel.getFrameMaxX(), exsShorcutButton.getFrameMaxY(), buttonWidth, labelHeight));
            exsShortcutLabel.setText(ResourceManager.getPhrase("51957949", "EXS"));
            exsShortcutLabel.gradientColor(Global.color_light_grey(), Global.color_light_grey());
            
            exsShortcutTapView.setFrame(new CGRect(exsShortcutLabel.getFrameMinX(), exsShorcutButton.getFrameMinY(), exsShortcutLabel.getFrameWidth(), exsShorcutButton.getFrameHeight() + exsShortcutLabel.getFrameHeight()));
            
            // The account shortcut follows the EXS shortcut, or the cart shortcut in the China and
            // Vietnam variants where EXS is left out.
            float accountButtonX = exsShorcutButton.getFrameMaxX();
            float accountLabelX = exsShortcutLabel.getFrameMaxX();

            if (Global.isChinaVersion || Global.isVietnam){
                accountButtonX = cartShorcutButton.getFrameMaxX();
                accountLabelX = cartShortcutLabel.getFrameMaxX();
            }
            accountShorcutButton.setFrame(new CGRect(accountButtonX + shortcutButtonGap, buttonY, shortcutButtonWidth, shortcutButtonHeight));
            accountShortcutLabel.setGravity(Gravity.CENTER_VERTICAL);
            accountShortcutLabel.setFrame(new CGRect(accountLabelX, accountShorcutButton.getFrameMaxY(), buttonWidth, labelHeight));
            accountShortcutLabel.setText(ResourceManager.getPhrase("52382389", "Me"));
            accountShortcutLabel.gradientColor(Global.color_light_grey(), Global.color_light_grey());
            
            accountShortcutTapView.setFrame(new CGRect(accountShortcutLabel.getFrameMinX(), accountShorcutButton.getFrameMinY(), accountShortcutLabel.getFrameWidth(), accountShorcutButton.getFrameHeight() + accountShortcutLabel.getFrameHeight()));
            if (Global.isChinaVersion){
                exsShorcutButton.setVisibility(View.GONE);
                exsShortcutLabel.setVisibility(View.GONE);
                accountShorcutButton.setFrameOriginX(cartShorcutButton.getFrameMaxX() + shortcutButtonGap);
                accountShortcutLabel.setFrameOriginX(cartShortcutLabel.getFrameMaxX());
            }
            // Vietnam also zeroes the EXS widths, so neither the icon nor the label takes any
            // room.
            if (Global.isVietnam){
                exsShorcutButton.setVisibility(View.GONE);
                exsShorcutButton.setFrameWidth(0f);
                exsShortcutLabel.setVisibility(View.GONE);
                exsShortcutLabel.setFrameWidth(0f);
                accountShorcutButton.setFrameOriginX(cartShorcutButton.getFrameMaxX() + shortcutButtonGap);
                accountShortcutLabel.setFrameOriginX(cartShortcutLabel.getFrameMaxX());
            }
            menuShorcutButton.setFrame(new CGRect(accountShorcutButton.getFrameMaxX() + shortcutButtonGap, buttonY, shortcutButtonWidth, shortcutButtonHeight));
            menuShortcutLabel.setGravity(Gravity.CENTER_VERTICAL);
            menuShortcutLabel.setFrame(new CGRect(accountShortcutLabel.getFrameMaxX(), menuShorcutButton.getFrameMaxY(), buttonWidth, labelHeight));
            menuShortcutLabel.setText(ResourceManager.getPhrase("53238207", "Menu"));
            menuShortcutLabel.gradientColor(Global.color_light_grey(), Global.color_light_grey());
            
            menuShortcutTapView.setFrame(new CGRect(menuShortcutLabel.getFrameMinX(), menuShorcutButton.getFrameMinY(), menuShortcutLabel.getFrameWidth(), menuShorcutButton.getFrameHeight() + menuShortcutLabel.getFrameHeight()));
            
            // All shortcuts are reset to enabled with plain icons before the switch marks the
            // current section.
            shopShorcutTapView.setEnabled(true);
            promotionShorcutTapView.setEnabled(true);
            exsShortcutTapView.setEnabled(true);
            cartShortcutTapView.setEnabled(true);
            accountShortcutTapView.setEnabled(true);
            
            shopShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_shop);
            promotionShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_promotion);
            cartShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_cart);
            exsShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_exs);
            accountShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_account);
            menuShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_menu);
            
            // The current section's shortcut gets its selected icon and gradient label, and its
            // tap view is disabled so tapping it does nothing.
            switch (appView.applicationContext) {
                case shop:
                    shopShorcutTapView.setEnabled(false);
                    shopShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_shop_selected);
                    shopShortcutLabel.gradientColor(Global.gradient_start_color(), Global.gradient_end_color());
                    break;
                    
                case promotion:
                    promotionShorcutTapView.setEnabled(false);
                    promotionShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_promotion_selected);
                    promotionShortcutLabel.gradientColor(Global.gradient_start_color(), Global.gradient_end_color());
                    break;
                    
                case cart:
                    cartShortcutTapView.setEnabled(false);
                    cartShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_cart_selected);
                    cartShortcutLabel.gradientColor(Global.gradient_start_color(), Global.gradient_end_color());
                    break;
                    
                case exs:
                    exsShortcutTapView.setEnabled(false);
                    exsShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_exs_selected);
                    exsShortcutLabel.gradientColor(Global.gradient_start_color(), Global.gradient_end_color());
                    break;
                    
                case account:
                    accountShortcutTapView.setEnabled(false);
                    accountShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_account_selected);
                    accountShortcutLabel.gradientColor(Global.gradient_start_color(), Global.gradient_end_color());
                    break;
                    
                case menu:
                    menuShortcutTapView.setEnabled(false);
                    menuShorcutButton.setBackgroundResource(R.drawable.ruby_shortcut_menu_selected);
                    menuShortcutLabel.gradientColor(Global.gradient_start_color(), Global.gradient_end_color());
                    break;

                default:
                    break;
            }
            
            navigationShortcutBarView.setVisibility(View.VISIBLE);
        } else {
            
            // Without a bottom bar its height and the stored bar height are zero, so the bars
            // above it drop to the screen bottom.
            navigationShortcutBarView.setVisibility(View.INVISIBLE);
            navigationShortcutBarView.setFrameHeight(0);
            
            navigationShortcutBarHeight = 0;
        }
        
        // The cart bar sits on the screen bottom when the bottom bar is hidden, otherwise directly
        // above it; the wallet bar sits directly above the cart bar.
        if (navigationShortcutBarView.isHidden()) {
            cartSummaryBarView.setFrameOriginY(Global.screenHeight() - cartSummaryBarView.getFrameHeight());
        } else {
            cartSummaryBarView.setFrameOriginY(navigationShortcutBarView.getFrameMinY() - cartSummaryBarView.getFrameHeight());
        }
        
        exsWalletBarView.setFrameOriginY(cartSummaryBarView.getFrameMinY() - exsWalletBarView.getFrameHeight());
        
        // The previous app view is detached from the scroll content before this one is added, and
        // the content is sized to the app view so the scroll range matches it.
        for (int i = 0; i < appScrollViewContentView.getChildCount(); i++) {
            UIView child = (UIView)appScrollViewContentView.getChildAt(i);
            child.removeFromSuperView();
        }
        
        appScrollViewContentView.addSubview(appView);
        appScrollViewContentView.setFrameWidth(appView.getFrameWidth());
        appScrollViewContentView.setFrameHeight(appView.getFrameHeight());
        appScrollView.addSubview(appScrollViewContentView);
        
        // The header bar is brought to the front so scrolling content passes beneath it.
        headerShortcutBarView.bringToFront();
        
        // Recomputes the cart and wallet bars, the sliding view height and the viewable size with
        // the bars' refreshed heights.
        refreshQuickView(null);
        
        backArrowButton.setOnTapResponder(new OnTapResponder() {
            @Override
            public void onClick(View view) {
                backArrowButtonTouchUpInside();
            }
        });

        // Replaces the launch view with mainView on the first layout; posted to the UI thread so
        // it works from any caller.
        runOnUiThread(() -> setContentView(mainView));
    }
    
    /**
     * Screen height minus whichever bottom bars the current view shows; 800 minus a 72 bottom bar
     * and a 60 cart bar gives 668. Needs currentAppView set.
     */
    private float slidingViewHeight() {
        float slidingViewHeight = Global.screenHeight();
        
        if (currentAppView.showShortcutBar) {
            slidingViewHeight -= navigationShortcutBarHeight;
        }
        
        if (currentAppView.showEXSWalletBar) {
            slidingViewHeight -= exsWalletBarView.getFrameHeight();
        }
        
        if (currentAppView.showCartSummaryBarWithContext != CartSummaryBarContext.none) {
            slidingViewHeight -= cartSummaryBarView.getFrameHeight();
        }
        
        return slidingViewHeight;
    }
    
    /**
     * Space left for the view's content after every bar, the wallet bar included.
     */
    public float appViewVisibleHeight() {
        return Global.screenHeight() - Global.appViewTopPadding() - headerBarViewHeight - appHeaderBarContainerView.getFrameHeight() - exsWalletBarView.getFrameHeight() - cartSummaryBarView.getFrameHeight() - navigationShortcutBarHeight;
    }
    
    /**
     * A notification tapped while the activity already runs arrives here and goes through the same
     * check as a launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processIntent(intent);
    }

    /**
     * Any intent with extras is treated as a notification. On Huawei devices the extras must also
     * yield a non-empty key:value string. The inbox opens at once when the app is initialized and
     * a member is logged in; otherwise a flag is set and the end of the next slide-in in
     * showAppView opens it.
     */
    private void processIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            StringBuilder sb = new StringBuilder();
            for (String key : extras.keySet()) {
                Object obj = extras.get(key);
                sb.append(key).append(":").append(obj);
            }
            
            if (!AndroidTools.isHuaweiDevice() || (sb.length() > 0)) {
                if ((Global.isAppInitialized) && (Global.userSession.isLoggedIn())) {
                    MainController.instance.openInboxAppView();
                } else {
                    Global.receivedNewNotification = true;
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared at each start; onResume stamps it again only after a pause.
        UserPreference.setDate("appWakeupSince", null);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        if (isAppOnPause) {
            UserPreference.set("appWakeupSince", DateTools.today());
        }
        
        CookieSyncManager.getInstance().startSync();
        
        isAppOnPause = false;
        
        AndroidTools.hideNavigationbar(true);

        // The current view is told about the resume so it can refresh its own state.
        if (this.currentAppView != null) {
            this.currentAppView.onResume();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
        
        isAppOnPause = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AndroidTools.hideNavigationbar(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    
    // used for memory management
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        switch (level) {
            case TRIM_MEMORY_BACKGROUND:
            case TRIM_MEMORY_COMPLETE:
            case TRIM_MEMORY_MODERATE:
                Log.i("MainController", "TrimMemory-level: " + level);
                break;

            case TRIM_MEMORY_RUNNING_MODERATE:
            case TRIM_MEMORY_RUNNING_LOW:
            case TRIM_MEMORY_RUNNING_CRITICAL:
                Log.i("MainController", "TrimMemory-level: " + level);

                ResourceManager.releaseInMemoryCaches();

                break;

            case 20:
                Log.i("MainController", "TRIM_MEMORY_UI_HIDDEN");

                ResourceManager.releaseInMemoryCaches();
                break;
            default:
                ResourceManager.releaseInMemoryCaches();
                break;
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the maintenance timer thread; it would otherwise keep running after the activity
        // is gone.
        if (maintenanceTimer != null) {
            maintenanceTimer.cancel();
            maintenanceTimer = null;
        }
    }
    
    /**
     * super is not called, so Back never finishes the activity; with a single view on the stack
     * closeAppView does nothing.
     */
    @Override
    public void onBackPressed() {
        closeAppView(result -> {

        });
    }
    
    /**
     * Sets or clears the given bits in the window flags; clearing bits 0b0010 from flags 0b1010
     * leaves 0b1000.
     */
    private void setWindowFlag(final int bits, boolean on) {
        final Window win = getWindow();
        final WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch that starts outside the focused text field drops its focus and hides the
        // keyboard; the event is still passed on, so the touched view gets it too.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                if (!r.contains((int)event.getRawX(), (int)event.getRawY())) {
                    v.clearFocus();
                    AndroidTools.hideKeyboard(v);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
    
    /**
     * Places the current view under the app header container: a 60-high container with 20 top
     * padding puts it at Y 80, and no container puts it at 0. For non-scrollable Login_AppView and
     * Test2_AppView the scroll view is resized to the full header plus view height.
     */
    public void refreshScrollContentSize() {
        if (currentAppView != null) {
            float appHeaderBarContainerViewTopPadding = appHeaderBarContainerView.getFrameHeight();
            
            if (appHeaderBarContainerViewTopPadding > 0) {
                appHeaderBarContainerViewTopPadding += Global.appViewTopPadding();
            }
            currentAppView.setFrameOriginY(appHeaderBarContainerViewTopPadding);
            currentAppView.setFrameOriginX(0);
            
            if (!appScrollView.isScrollable()) {
                if (currentAppView instanceof Login_AppView || currentAppView instanceof Test2_AppView) {
                    float width = appScrollViewContentView.getFrameWidth();
                    float height = Global.appViewTopPadding() + headerShortcutBarView.getFrameHeight() + appHeaderBarContainerView.getFrameHeight() + currentAppView.getFrameHeight();
                    
                    appScrollView.setFrameSize(new CGSize(width, height));
                }
            }
        }
    }

    private void backArrowButtonTouchUpInside() {
        // The current view can veto going back by returning false from backButtonPressed.
        if (currentAppView.backButtonPressed()) {
            // The CNLogin flow counts its steps in the static scenario field, so leaving it steps
            // the counter back.
            if (currentAppView instanceof CNLogin_AppView) {
                CNLogin_AppView.scenario--;
            }
            closeAppView(result -> {
            });
        }
    }
    
    /**
     * Pops the top view with the default of popping the current view.
     */
    public void closeAppView(Completion animationCompleted) {
        closeAppView(animationCompleted, true);
    }

    /**
     * Pops the top view when more than one is stacked. It reloads the snapshot saved when the view
     * was pushed, lays it over the screen, prepares the view beneath as a returning view and then
     * restores its scroll position and reveals it. With one view or none, the header container
     * stays hidden and the completion is not called.
     */
    public void closeAppView(Completion animationCompleted, final boolean popCurrentView) {
        this.isShowingAppTitleLabel = false;
        appHeaderBarContainerView.setAlpha(0);
        
        // The session is saved before the view changes, as in showAppView.
        UserSessionManager.saveUserSession(Global.userSession);
        
        int stackSize = appViewNavigationStack.size();
        if (stackSize > 1) {
            // The back arrow is disabled until the returning view is ready, so a second tap cannot
            // pop another view while this one is still being prepared.
            backArrowButton.setEnabled(false);
            
            final AppViewCache appViewCache = appViewNavigationStack.get(stackSize - 1);
            
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The snapshot image is read from the appview-snapshots file named after the snapshot
            // view's id and decoded as ARGB_8888.
            Bitmap bitmap = BitmapFactory.decodeFile(ResourceManager.CACHE_FOLDER + "/appview-snapshots/" + appViewCache.previousAppViewSnapshot.getViewId(), options);
            appViewCache.previousAppViewSnapshot.setImageBitmap(bitmap);
            
            final UIImageView previousAppViewSnapshot = appViewCache.previousAppViewSnapshot;
            mainView.addSubview(previousAppViewSnapshot);
            
            // The sliding view's origin is saved here and restored after the delay.
            final CGPoint previousAppSlidingViewPosition = new CGPoint(slidingView.getFrameOriginX(), slidingView.getFrameOriginY());

            appTitleLabel.setAlpha(appViewCache.previousAppTitleLabelAlpha);
            appViewNavigationStack.remove(appViewNavigationStack.size() - 1);
            
            final AppViewCache previousAppViewCache = appViewNavigationStack.get(appViewNavigationStack.size() - 1);
            // The returning view stays transparent until its scroll offset is restored in the
            // delayed task below.
            previousAppViewCache.appView.setAlpha(0);

            // Views that may need a refresh are flagged before the returning view is prepared, so
            // prepareIncomingAppView refreshes it if it is flagged.
            appViewsRequireRefresh();

            appViewCache.appView.appViewClosed();

            prepareIncomingAppView(previousAppViewCache.appView, true, new Completion() {
                @Override
                public void completed(Object result) {
                    backArrowButton.setEnabled(true);

                    refreshQuickView(previousAppViewCache.appView);

                    // The restore waits 0.01 s so it runs after refreshUI's layout changes; the
                    // timer fires off the UI thread, hence runOnUiThread.
                    MiscTools.timer(0.01f, new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(() -> {
                                CGPoint offset = previousAppViewCache.appView.currentScrollViewContentOffset;
                                appScrollView.scrollTo((int) offset.x, (int) offset.y);
                                appHeaderBarContainerView.setAlpha(1);
                                slidingView.setFrameOrigin(previousAppSlidingViewPosition);
                                previousAppViewCache.appView.setAlpha(1);
                                previousAppViewSnapshot.removeFromSuperView();
                            });
                        }
                    });
                    
                    // Called at once, before the delayed restore has run.
                    animationCompleted.completed(null);
                }
            });
        }
    }
    
    /**
     * Opens the buy-for modal. A true result refreshes the icons, flags stacked views, reloads
     * buy-for data, refreshes the current view and then prunes the cart; anything else resets the
     * modal's values.
     */
    public void buyForOptionButtonTouchUpInside() {
        BuyForOption_ModalView buyForOptionModalView = new BuyForOption_ModalView();

        showModalView(buyForOptionModalView, true, result -> {

           if ((result != null) && ((Boolean)result)) {

               MainController.instance.refreshShortcutIcons();

               appViewsRequireRefresh();

               UserSessionManager.reloadBuyForRelatedData(result15 -> refreshCurrentAppView(buyForOptionModalView, false, result1 -> {
                   // drop cart items that are no longer available for the selected buyer
                   String removedList = "";
                   // The cart is copied so entries can be removed from the copy by index while the
                   // original array is read.
                   ArrayList<DataWrapper> newShoppingCartList = new ArrayList<>();

                   for(DataWrapper dataWrapper:Global.shoppingCartModel.getShoppingCartItems()) {
                       newShoppingCartList.add(dataWrapper);
                   }

                   // Walking backwards keeps lower indexes valid in the copy: with cart [A, B, C]
                   // where B and C vanished, index 2 removes C and index 1 then removes B, leaving
                   // [A].
                   for (int index = Global.shoppingCartModel.getShoppingCartItems().length -1 ; index >= 0 ; index--) {

                       DataWrapper dataWrapper = Global.shoppingCartModel.getShoppingCartItems()[index];

                       if (dataWrapper.getData() instanceof ShoppingCartProduct) {
                           ShoppingCartProduct sp = (ShoppingCartProduct)dataWrapper.getData();
                           if (sp != null ) {
                               // A product missing from the product table (or a promotion missing
                               // from the promotion table) is removed and its name is added to the
                               // message, each name after a blank line.
                               if (Global.productHashtable.get(sp.getProductId()) == null) {
                                   removedList = removedList + "\n\n" + ResourceManager.getProductShortName(sp);
                                   newShoppingCartList.remove(index);
                               }
                           }
                       } else if (dataWrapper.getData() instanceof SalesPromoCombinationDTO) {
                           SalesPromoCombinationDTO spc = (SalesPromoCombinationDTO)dataWrapper.getData();
                           if (spc != null ) {
                               if (Global.promotionHashtable.get(spc.getSalesPromotionId()) == null) {
                                   removedList = removedList + "\n\n" + spc.getSalesPromotionShortName() + "(" + ResourceManager.getPhrase("32316757", "Option") + " " + spc.getPackageNumber() + ")";
                                   newShoppingCartList.remove(index);
                               }
                           }

                       }
                   }

                    // The cart is replaced by the pruned copy before the bars are refreshed, so
                    // the cart bar shows the new totals.
                    Global.shoppingCartModel.setShoppingCartItems(newShoppingCartList);

                   instance.refreshQuickView(buyForOptionModalView);

                  if (!removedList.equals("")) {
                      showMessage(ResourceManager.getPhrase("53534667", "The following item(s) have been removed from your cart:") + removedList);
                  }


                   // Refetches the personalised messages, whose completion lays out the current
                   // view again.
                   instance.retrievePersonalizedMessage(currentAppView);
               }));

           } else {
               buyForOptionModalView.resetValues();
           }
        });
    }
    
    /**
     * Opens the flashcard list in favourites mode, pushed on the current stack.
     */
    private void favoriteButtonTouchUpInside() {
        FlashCardList_AppView flashCardListAppView = new FlashCardList_AppView();
        flashCardListAppView.flashCardListContext = FlashCardListContext.favourite;
        showAppView(flashCardListAppView, false);
    }
    
    /**
     * Opens the EXS web view on the resource page with in-page back navigation; index 4 is passed
     * as the selected EXS menu item.
     */
    public void resourceButtonTouchUpInside() {
        EXSWebView_AppView exsWebViewAppView = new EXSWebView_AppView();
        exsWebViewAppView.exsWebViewContext = EXSWebViewContext.resource;
        exsWebViewAppView.selectedExsMenuItemIndex = 4;
        exsWebViewAppView.urlString = "exs_resource.jsp";
        exsWebViewAppView.allowBackButtonForNavigation = true;
        showAppView(exsWebViewAppView, false);
    }
    
    public void inboxButtonTouchUpInside() {
        showInboxView();
    }
    
    public void openInboxAppView() {
        // While the terms of use are asked, the inbox waits for a later slide-in: closing them
        // would answer them for the member.
        if (openedModalView instanceof AcceptTermsAndConditions_ModalView) {
            Global.receivedNewNotification = true;
            return;
        }
        // Any other open modal is closed first.
        if (openedModalView != null) {
            openedModalView.closeAndReturn(null);
        }
        
        // When the inbox web view is already showing it is reloaded instead of pushing another
        // copy; any other view gets a new inbox view.
        if (!(currentAppView instanceof EXSWebView_AppView)) {
            showInboxView();
        } else {
            UserSessionManager.setNotificationStatus("N");
            
            EXSWebView_AppView exsWebViewAppView = (EXSWebView_AppView)currentAppView;
            
            if (exsWebViewAppView.exsWebViewContext.equals(EXSWebViewContext.inbox)) {
                exsWebViewAppView.defaultWebView.webView.reload();
            } else {
                showInboxView();
            }
        }
    }

    /**
     * Clears the notification status so the badge is gone on the next layout, then opens the inbox
     * page for the current language, flagged with enpuser=Y for ENP logins.
     */
    public void showInboxView() {
        UserSessionManager.setNotificationStatus("N");
        
        EXSWebView_AppView exsWebViewAppView = new EXSWebView_AppView();
        exsWebViewAppView.title = ResourceManager.getPhrase("80411322", "Inbox");
        exsWebViewAppView.exsWebViewContext = EXSWebViewContext.inbox;
        exsWebViewAppView.urlString = "inbox.jsp?languageId=" + Global.userLanguageId();

        if (Global.isLoggedInByENPUser) {
            exsWebViewAppView.urlString += "&enpuser=Y";
        }

        showAppView(exsWebViewAppView, false);
    }
    
    private void searchButtonTouchUpInside() {
        FlashCardList_AppView flashCardListAppView = new FlashCardList_AppView();
        flashCardListAppView.flashCardListContext = FlashCardListContext.search;
        showAppView(flashCardListAppView, false);
    }
    
    private void shopShortcutButtonTouchUpInside() {
        // Tapping Shop on a view whose id is voting, in any letter case, clears the stack so the
        // voting view cannot be returned to.
        if (!(currentAppView instanceof ShopMain_AppView)) {
            boolean isVoting = false;
            if (currentAppView.getViewId().toLowerCase().equals("voting")) {
                isVoting = true;
            }

            showAppView(new ShopMain_AppView(), isVoting);
        }
    }
    
    private void promotionShortcutButtonTouchUpInside() {
        // An exact class check, so a subclass of SalesPromotion_AppView still opens a plain
        // promotion view.
        if (!(currentAppView.getClass() == SalesPromotion_AppView.class)) {
            showAppView(new SalesPromotion_AppView(), false);
        }
    }
    
    private void cartShortcutButtonTouchUpInside() {
        if (!(currentAppView instanceof ShoppingCart_AppView)) {
            showAppView(new ShoppingCart_AppView(), false);
        }
    }
    
    /**
     * A new EXS web view is pushed unless the current view is already an EXS web view in the exs
     * context.
     */
    private void exsShortcutButtonTouchUpInside() {
        if (!(currentAppView instanceof EXSWebView_AppView)) {
            showAppView(new EXSWebView_AppView(), false);
        } else {
            if (currentAppView instanceof EXSWebView_AppView) {
                EXSWebView_AppView exsWebViewAppView = (EXSWebView_AppView)currentAppView;
                
                if (exsWebViewAppView.exsWebViewContext != EXSWebViewContext.exs) {
                    showAppView(new EXSWebView_AppView(), false);
                }
            }
        }
    }
    
    private void accountShortcutButtonTouchUpInside() {
        if (!(currentAppView instanceof AccountMain_AppView)) {
            showAppView(new AccountMain_AppView(), false);
        }
    }
    
    private void menuShortcutButtonTouchUpInside() {
        // The menu modal is shown with tap-outside dismissal and no return callback.
        Menu_ModalView menuModalView = new Menu_ModalView();
        showModalView(menuModalView, true, null);
    }

    public void showProgress() {
        showProgress("");
    }

    /**
     * Builds the overlay, the 60 x 60 centred spinner and the label below it on first use, then
     * counts calls. Only the first pending call adds the overlay and sets the text: show A, then
     * show B, keeps A showing until two hideProgress calls remove it.
     */
    public void showProgress(final String message) {
        MainController.instance.runOnUiThread(() -> {
            if (progressView == null) {
                progressView = new UIView();
                progressView.setEnabled(false);
                progressView.setOnTapResponder(view -> {
                });
                progressView.setFrame(mainView.getFrame());
                progressView.setBackgroundColor(Color.WHITE);
                progressView.setAlpha(0.75f);
            }

            if (progressIndicatorView == null) {
                progressIndicatorView = new UIActivityIndicatorView(instance);
                progressIndicatorView.setEnabled(false);

                progressIndicatorView.setFrameSize(new CGSize(60, 60));
                progressIndicatorView.setCenterX(Global.screenWidth() / 2);
                progressIndicatorView.setCenterY(Global.screenHeight() / 2);

                progressView.addSubview(progressIndicatorView);
            }

            if (progressMessageLabel == null) {
                progressMessageLabel = new UILabel();
                progressMessageLabel.setEnabled(false);

                progressMessageLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                progressMessageLabel.constrainWidth(Global.screenWidth() * 0.75f);
                progressMessageLabel.setFont(new UIFont(Global.font_bold_name(), Global.medium_field_name_font_size()));
                progressMessageLabel.setTextColor(Global.color_navy_blue());

                progressMessageLabel.setCenterX(progressIndicatorView.getCenterX());
                progressMessageLabel.setFrameOriginY(progressIndicatorView.getFrameMaxY());

                progressView.addSubview(progressMessageLabel);
            }

            if (progressModalViewCount == 0) {
                progressMessageLabel.setText(message);
                mainView.addSubview(progressView);
            }
            progressModalViewCount++;
        });
    }

    /**
     * Each call undoes one showProgress; the overlay goes when the count reaches zero, and extra
     * calls at zero are ignored. Both methods run on the UI thread, so the counter is changed from
     * one thread.
     */
    public void hideProgress() {
        MainController.instance.runOnUiThread(() -> {
            if (progressModalViewCount > 0) {
                progressModalViewCount--;

                if (progressModalViewCount == 0) {
                    progressView.removeFromSuperView();
                }
            }
        });
    }
    
    /**
     * Adds the modal and its glass view invisibly, records the modal as the open one and stores
     * the callback it returns its value through; after the modal's initialize completes, both are
     * brought to the front and tappability is set.
     */
    public void showModalView(final AbstractModalView newOpenedModalView, boolean allowTapOutsideToDismiss, Completion receiveReturnedValueFunction) {

        // The maintenance marker is cleared at each modal opening.
        ResourceManager.isServerUnderMaintenance = "";

        openedModalView = newOpenedModalView;
        
        openedModalView.receiveReturnedValueFunction = receiveReturnedValueFunction;

        newOpenedModalView.setAllowTapOutsideToDismiss(allowTapOutsideToDismiss);
        
        AbstractStandardView glassView = newOpenedModalView.glass();
        glassView.setVisibility(View.INVISIBLE);
        glassView.initialize();
        mainView.addSubview(glassView);
        
        newOpenedModalView.setVisibility(View.INVISIBLE);
        mainView.addSubview(newOpenedModalView);

        newOpenedModalView.initialize((Completion) result -> {
            mainView.bringChildToFront(glassView);
            mainView.bringChildToFront(newOpenedModalView);
            newOpenedModalView.configureTappability();
        });
    }
    
    /**
     * Plain OK message without a type.
     */
    public void showMessage(String message) {
        showMessage(message, MessageModelMessageType.none);
    }
    
    public void showMessage(String message, MessageModelMessageType messageType) {
        showMessage(message, messageType, MessageModelViewType.ok, true, null);
    }
    
    /**
     * Passes no interaction, content or prompt field.
     */
    public void showMessage(String message, MessageModelMessageType messageType, MessageModelViewType viewType, boolean allowTapOutsideToDismiss, final MessageModalViewListener messageModalViewListener) {
        showMessage(message, messageType, viewType, null, null, null, allowTapOutsideToDismiss, false, messageModalViewListener);
    }
    
    /**
     * Shows one message modal at a time: while one is up, later calls are dropped, not queued. The
     * flag is cleared when the modal returns, and the listener is called only for a non-null
     * result.
     */
    public void showMessage(final String message, final MessageModelMessageType messageType, final MessageModelViewType viewType, final MessageInteractionType messageInteractionType, final Object additionalContent, final String interaction, final boolean allowTapOutsideToDismiss, final boolean showPromptTextField, final MessageModalViewListener messageModalViewListener) {

        if (!Global.isPopupMessageShown) {
            MainController.this.runOnUiThread(() -> {
                // Checked again on the UI thread: requests answered together (each with the
                // maintenance alert) queue their calls before the first one sets the flag.
                if (Global.isPopupMessageShown) {
                    return;
                }

                Global.isPopupMessageShown = true;
                
                Message_ModalView2 modalView = new Message_ModalView2();

                modalView.showPromptTextField = showPromptTextField;
                modalView.message = message;
                modalView.messageModelMessageType = messageType;
                modalView.messageModelViewType = viewType;
                modalView.messageInteractionType = messageInteractionType;

                modalView.additionalContent = additionalContent;
                modalView.interaction = interaction;

                showModalView(modalView, allowTapOutsideToDismiss, new Completion() {
                    @Override
                    public void completed(Object result) {

                        Global.isPopupMessageShown = false;

                        if (result != null && messageModalViewListener != null) {
                            messageModalViewListener.optionSelected((MessageModelOption) result);
                        }
                    }
                });
            });
        }
    }
    
    /**
     * Native alert used before the app's own views exist; it cannot be dismissed without pressing
     * a button.
     */
    private void showAlertMessage(final String message, int mode) {
        // mode 0: plain alert with OK
        // mode > 0: setup data retry attempt, offers Retry
        // mode -1: retries exhausted, offers Quit
        this.runOnUiThread(() -> {
            String title = ResourceManager.getPhrase("38157760", "Alert");
            String okButtonText = ResourceManager.getPhrase("2830278", "OK");
            String cancelButtonText = ResourceManager.getPhrase("595092", "Cancel");

            // Retry and Quit modes replace the button texts and show no title.
            if ( mode != 0) {
                okButtonText = getRetryText();
                cancelButtonText = getQuitText();
                title = "";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(MainController.this, R.style.AlertDialogStyle);
            builder.setMessage(message);
            builder.setIcon(R.drawable.ruby_info_icon);
            builder.setTitle(title);
            builder.setCancelable(false);

            // Modes 0 and above offer a button that reruns viewDidLoad; mode 0 labels it OK, a
            // retry round labels it Retry.
            if (mode > -1) {
                builder.setPositiveButton(okButtonText, (dialog, which) -> {
                    viewDidLoad();
                });
            }

            // Only mode -1 offers Quit, which finishes the task's activities and then ends the
            // process.
            if (mode < 0) {
                builder.setNegativeButton(cancelButtonText, (dismissDialog, which) -> {
                    finishAffinity();
                    System.exit(0);
                });
            }
            
            builder.show();
        });
    }
    
    // Personalized Messages
    final void retrievePersonalizedMessage(final AbstractApplicationView appView) {
        retrievePersonalizedMessage(appView, new Completion() {
            @Override
            public void completed(Object override) {
                prepareComponentSizesForRefreshUI(appView);
                refreshUI(appView);
            }
        });
    }
    
    /**
     * For a logged-in member, requests the inbox flag and/or the personalised messages in
     * parallel, as the view needs, and calls the completion once both are answered. Without a
     * login the completion runs at once; without a member DTO nothing is requested and the group
     * is notified with no entries.
     */
    private void retrievePersonalizedMessage(final AbstractApplicationView appView, Completion decisionFunction) {
        if (Global.userSession.isLoggedIn()) {
            DispatchGroup dispatchGroup = new DispatchGroup();

            if (appView.showInboxButton || appView.enablePersonalizedMessage) {

                EAccessMemberDTO member = Global.userSession.getEAccessMemberDTO();
                
                if (member != null) {
                    if (appView.showInboxButton) {
                        dispatchGroup.enter();

                        ServiceConnector.request(this, "81302883", new String[]{"m", member.getMemberId()}, re -> {

                            if (re.isSuccess()) {
                                // A true response sets the notification status to Y, which
                                // prepareComponentSizesForRefreshUI reads to show the badge; a
                                // false one leaves the status as it was.
                                if ((re.getResponseData() != null) && ((Boolean)re.getResponseData())) {
                                    UserSessionManager.setNotificationStatus("Y");
                                }
                            }

                            dispatchGroup.leave();
                        });
                    }
                    
                    if (appView.enablePersonalizedMessage) {
                        dispatchGroup.enter();

                        customerPersonalisedMessage = null;

                        ServiceConnector.request(this, "66899966", "M|" + member.getMemberId(), re -> {

                            if (re.isSuccess()) {
                                customerPersonalisedMessage = (CustomerPersonalisedMessage)re.getResponseData();
                            }

                            // When buying for a friend (choice F), a buying-for line with the
                            // friend's name and code is added, with empty destination and
                            // parameter so the three arrays stay the same length: [m1, m2] becomes
                            // [m1, m2, buying-for line].
                            if (customerPersonalisedMessage != null && Global.shoppingCartModel.getBuyForChoice().equals("F")) {
                                String[] messages = new String[]{};
                                String[] messageDestinations = new String[]{};
                                String[] messageDestinationParameters = new String[]{};

                                if (customerPersonalisedMessage.getMessages() != null && customerPersonalisedMessage.getMessages().length > 0) {
                                    messages = customerPersonalisedMessage.getMessages();
                                    messageDestinations = customerPersonalisedMessage.getMessageDestinations();
                                    messageDestinationParameters = customerPersonalisedMessage.getMessageDestinationParameters();
                                }

                                List<String> messageList = new ArrayList(Arrays.asList(messages));
                                List<String> destinationList = new ArrayList(Arrays.asList(messageDestinations));
                                List<String> destinationParameterList = new ArrayList(Arrays.asList(messageDestinationParameters));

                                String message = ResourceManager.getPhrase("67630300", "You are buying for [$name] [[$member-code]]");

                                message = StringTools.replaceString(message, "[$name]", Global.shoppingCartModel.getBuyForMemberName());

                                message = StringTools.replaceString(message,"[$member-code]", Global.shoppingCartModel.getBuyForMemberCode());

                                messageList.add(message);
                                destinationList.add("");
                                destinationParameterList.add("");


                                String[] messagesToArray = messageList.toArray(new String[0]);
                                String[] messagesDestinationsToArray = destinationList.toArray(new String[0]);
                                String[] messageDestinationParamToArray = destinationParameterList.toArray(new String[0]);

                                customerPersonalisedMessage.setMessages(messagesToArray);
                                customerPersonalisedMessage.setMessageDestinations(messagesDestinationsToArray);
                                customerPersonalisedMessage.setMessageDestinationParameters(messageDestinationParamToArray);

                            }

                            dispatchGroup.leave();
                        });
                        
                    }
                }
            }

            dispatchGroup.notify(() -> decisionFunction.completed());

        } else {
            decisionFunction.completed();
        }
    }
    
    /**
     * Prepares a view that is being pushed, not returned to.
     */
    private void prepareIncomingAppView(AbstractApplicationView appView, Completion animationCompleted) {
        prepareIncomingAppView(appView, false, animationCompleted);
    }
    
    /**
     * Saves the outgoing view's scroll offset (used when it is returned to), makes the new view
     * current and fetches its messages before sizing it. A new view is initialized, sized, laid
     * out and told initialization is complete; a returning view is refreshed only when flagged and
     * then laid out. The completion runs last in both cases.
     */
    private void prepareIncomingAppView(final AbstractApplicationView appView, final boolean isReturning, final Completion animationCompleted) {
        MainController.instance.runOnUiThread(() -> {
            if (currentAppView != null) {
                currentAppView.currentScrollViewContentOffset = new CGPoint(appScrollView.getScrollX(), appScrollView.getScrollY());
            }
            
            currentAppView = appView;
            currentAppView.prepareApplicationView();
            
            retrievePersonalizedMessage(appView, result -> {
                prepareComponentSizesForRefreshUI(appView);
                
                if (!isReturning) {
                    appView.initialize((Completion) result2 -> {
                        appView.requireWidth();
                        appView.requireHeight();
                        refreshUI(appView);
                        refreshScrollContentSize();
                        appView.initializationCompleted();

                        animationCompleted.completed(null);
                    });
                } else {
                    if (appView.requireRefresh) {
                        // The refresh flag is cleared after the refresh, so the view refreshes
                        // once per return.
                        appView.refreshView(backArrowButton, false);
                        appView.onAppViewReturn();
                        appView.requireRefresh = false;
                    }
                    
                    refreshUI(appView);
                    MainController.instance.refreshShortcutIcons();
                    refreshScrollContentSize();
                    
                    animationCompleted.completed(null);
                }
            });
        });
    }
    
    /**
     * Flags every stacked view that declared it may need a refresh; each is refreshed when it is
     * next returned to.
     */
    public final void appViewsRequireRefresh() {
        for (AppViewCache viewCache : appViewNavigationStack) {
            if (viewCache.appView.mayRequireRefresh) {
                viewCache.appView.requireRefresh = true;
            }
        }
    }

    /**
     * These overloads post to the UI thread, so they can be called from request callbacks.
     */
    public void showAppView(AbstractApplicationView appView) {
        MainController.instance.runOnUiThread(() -> showAppView(appView, false, null));
    }

    public void showAppView(AbstractApplicationView appView, boolean removeExistingAppView) {
        MainController.instance.runOnUiThread(() -> showAppView(appView, removeExistingAppView, null));
    }

    /**
     * Pushes a view, optionally clearing the stack. The first view is shown without animation;
     * later views are laid out behind a snapshot of the previous screen, which then slides off to
     * the left. The showProgress here is matched by hideProgress when the view is ready.
     */
    public void showAppView(final AbstractApplicationView appView, final boolean removeExistingAppView,final Completion completionHandler) {
        AndroidTools.hideNavigationbar(true);

        showProgress();

        if (appHeaderBarContainerView != null) {
            appHeaderBarContainerView.setAlpha(0);
        } else {
            Log.e("MainController", "appHeaderBarContainerView is null in showAppView()");
        }

        final float previousTitleAlpha = appTitleLabel.getAlpha();
        appTitleLabel.setAlpha(0);

        UserSessionManager.saveUserSession(Global.userSession);

        // Clearing the stack leaves the new view as the only entry, so no back arrow is shown.
        if(removeExistingAppView) {
            appViewNavigationStack.clear();
        }

      AppViewCache vc = new AppViewCache();
      vc.appView = appView;
      appViewNavigationStack.add(vc);

      // An 11th push removes the oldest view's children and drops its entry.
      if (appViewNavigationStack.size() > MAX_CACHED_VC)
      {
          appViewNavigationStack.get(0).appView.removeAllViews();
          appViewNavigationStack.remove(0);
      }

      if (currentAppView == null)
      {
          // The first view gets title alpha 1, and its completion fires as soon as it is ready.
          vc.previousAppTitleLabelAlpha = 1;

          prepareIncomingAppView(appView, new Completion() {
              @Override
              public void completed(Object result) {
                  hideProgress();

                  if (completionHandler != null)
                  {
                      completionHandler.completed(null);
                  }
              }
          });
      }
      else {
          if (removeExistingAppView) {
                    currentAppView.removeFromSuperView();
                }


          // The snapshot covers only the sliding view and is taken before the new view replaces
          // the content.
          final UIImageView previousAppViewSnapshot = AndroidTools.snapshotView(slidingView);
          vc.previousAppViewSnapshot = previousAppViewSnapshot;

          vc.previousAppTitleLabelAlpha = previousTitleAlpha;

          final AbstractApplicationView previousAppView = currentAppView;

          final boolean popCurrentView = removeExistingAppView;

          prepareIncomingAppView(appView, new Completion() {
              @Override
              public void completed(Object result) {
                  final boolean takePreviousAppViewSnaphot;
                  if (!popCurrentView && !(appView instanceof ShopMain_AppView) && !(appView instanceof SalesPromotion_AppView) && !(appView instanceof ShoppingCart_AppView) && !(appView instanceof EXSWebView_AppView) && !(appView instanceof AccountMain_AppView)) {
                      takePreviousAppViewSnaphot = true;
                  } else {
                      takePreviousAppViewSnaphot = false;
                  }

                  // The snapshot lies over the new layout while the new view stays gone until the
                  // slide ends.
                  mainView.addSubview(previousAppViewSnapshot);

                  backArrowButton.setEnabled(false);
                  appView.setVisibility(View.GONE);

                  float appViewTransitionDuration = Global.defaultAnimationDuration();
                  int aniTime = (int) (appViewTransitionDuration * 1000);
                  List<Animator> animatorList = new ArrayList<>();
                  // The snapshot slides left by one screen width, converted from dp to pixels,
                  // over the default animation duration.
                  animatorList.add(ObjectAnimator.ofFloat(previousAppViewSnapshot, "translationX", AndroidTools.dpToPx(-Global.screenWidth())));

                  AnimatorSet animatorSet = new AnimatorSet();
                  animatorSet.playTogether(animatorList);
                  animatorSet.setDuration(aniTime);
                  animatorSet.start();

                  // The listener is added in the same UI-thread turn as start(), before any frame
                  // runs, so the end callback is still delivered.
                  animatorSet.addListener(new Animator.AnimatorListener() {
                      @Override
                      public void onAnimationStart(Animator animation) {

                      }

                      @Override
                      public void onAnimationEnd(Animator animation) {

                          // The previous view is closed, detached and made transparent; the
                          // snapshot's bitmap is dropped to free memory.
                          previousAppView.appViewClosed();

                          previousAppView.removeFromSuperView();
                          previousAppView.setAlpha(0);
                          backArrowButton.setEnabled(true);

                          previousAppViewSnapshot.removeFromSuperView();
                          previousAppViewSnapshot.setImageBitmap(null);

                          // A SelectActivity view that has a pending redirect stays hidden.
                          if(!(appView instanceof SelectActivity_AppView && SelectActivity_AppView.redirectToAppView != null)){
                              appView.setVisibility(View.VISIBLE);
                          }

                          // Mini-title-only views show their title in the title label at once
                          // instead of waiting for a scroll.
                          if(currentAppView.appHeaderBarView.isMiniTitleOnly()) {
                              appTitleLabel.setText(currentAppView.appHeaderBarView.getTitle());
                              appTitleLabel.setAlpha(1);
                          }
                          appHeaderBarContainerView.setAlpha(1);

                          refreshShortcutIcons();

                          hideProgress();

                          if (completionHandler != null) {
                              completionHandler.completed(null);
                          }

                          // A notification tapped before the app was ready opens the inbox at the first slide
                          // in once it is (as processIntent decides). The flag is reset before opening the
                          // inbox, so one notification opens it only once.
                          if (Global.receivedNewNotification && Global.isAppInitialized && Global.userSession.isLoggedIn()) {
                              Global.receivedNewNotification = false;
                              openInboxAppView();
                          }
                      }

                      @Override
                      public void onAnimationCancel(Animator animation) {

                      }

                      @Override
                      public void onAnimationRepeat(Animator animation) {

                      }
                  });
              }
          });
        }
    }
    
    public void refreshCurrentAppView() {
        refreshCurrentAppView(null, false);
    }

    public void refreshCurrentAppView(AbstractStandardView senderView) {
        refreshCurrentAppView(senderView, false);
    }

    public void refreshCurrentAppView(AbstractStandardView senderView, boolean showProgressOverlay) {
        currentAppView.refreshView(senderView, showProgressOverlay);
    }
    
    /**
     * Wraps the view's refresh completion; refreshCompleted must not be null.
     */
    public void refreshCurrentAppView(AbstractStandardView senderView, boolean showProgressOverlay, final Completion refreshCompleted) {
        currentAppView.refreshView(senderView, showProgressOverlay, new Completion() {
            @Override
            public void completed(Object result) {
                refreshCompleted.completed(null);
            }
        });
    }
    
    /**
     * Refreshes the wallet and cart bars, collapses the ones the current view does not need,
     * restacks them above the bottom bar and resizes the sliding view, scroll view and viewable
     * size to match. Needs currentAppView set.
     */
    public void refreshQuickView(final AbstractStandardView senderView) {
        if ((exsWalletBarView != null) && (cartSummaryBarView != null)) {
            float x = exsWalletBarView.getFrameHeight();
            float y = cartSummaryBarView.getFrameHeight();
            exsWalletBarView.refreshView(senderView, false);
            cartSummaryBarView.refreshView(senderView, false);
            
            if (!currentAppView.showEXSWalletBar) {
                exsWalletBarView.setFrameHeight(0);
            }
            
            // The cart bar stays for the cart, checkout and confirmation contexts even with an
            // empty cart; other contexts keep it only when the view wants it and the cart has
            // items.
            if ((currentAppView.showCartSummaryBarWithContext == CartSummaryBarContext.none || Global.shoppingCartModel.getShoppingCartItems().length == 0) &&
                    currentAppView.showCartSummaryBarWithContext != CartSummaryBarContext.cart &&
                    currentAppView.showCartSummaryBarWithContext != CartSummaryBarContext.checkout &&
                    currentAppView.showCartSummaryBarWithContext != CartSummaryBarContext.confirmation) {
                cartSummaryBarView.setFrameHeight(0);
            }
            
            float y1 = 0;
            float y2 = 0;
            // The cart bar's Y is the screen height less its own height when the bottom bar is
            // hidden; otherwise it is the bottom bar's top less its height less 0.5. For example
            // 728 - 60 - 0.5 = 667.5.
            if (navigationShortcutBarView.isHidden()) {
                y1 = Global.screenHeight();
                y2 = cartSummaryBarView.getFrameHeight();
            } else {
                y1 = navigationShortcutBarView.getFrameMinY() - cartSummaryBarView.getFrameHeight();
                y2 = 0.5f;
            }
            float y3 = y1 - y2;
            cartSummaryBarView.setFrameOriginY(y3);
            
            float v = cartSummaryBarView.getFrameMinY() - exsWalletBarView.getFrameHeight();
            exsWalletBarView.setFrameOriginY(v);
            
            float h = slidingViewHeight();
            slidingView.setFrameHeight(h);
            
            appScrollView.setFrameHeight(h - headerBarViewHeight);
            
            recalculateAppViewableSize(currentAppView);
            
            // After layout, if the quantity tray that triggered the refresh overlaps the cart bar
            // on screen (both in dp), the content is scrolled up by twice the tray's height.
            if (senderView != null && senderView instanceof QtyTray_View) {
                senderView.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        senderView.getLocationOnScreen(location);
                        CGRect r1 = new CGRect(AndroidTools.pxToDp(location[0]),
                                AndroidTools.pxToDp(location[1]),
                                senderView.getFrameWidth(),
                                senderView.getFrameHeight());
                        
                        int[] location2 = new int[2];
                        cartSummaryBarView.getLocationOnScreen(location2);
                        
                        CGRect r2 = new CGRect(AndroidTools.pxToDp(location2[0]),
                                AndroidTools.pxToDp(location2[1]),
                                cartSummaryBarView.getFrameWidth(),
                                cartSummaryBarView.getFrameHeight());
                        
                        if (AndroidTools.isRectOverlapping(r1, r2)) {
                            appScrollView.smoothScrollBy(0, AndroidTools.dpToPx(r1.height * 2f));
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Adds up frame origins from the target's parent up to the given ancestor; a target at (5, 10)
     * inside a child at (20, 30) of the parent gives (25, 40). The parent must be an ancestor, and
     * each view in between must implement UIViewInterface.
     */
    public static CGRect getPositionInParent(ViewGroup parent, UIView target) {
        CGRect pos = new CGRect(target.getFrameOriginX(), target.getFrameOriginY(), target.getFrameWidth(), target.getFrameHeight());
        
        ViewGroup childParent = (ViewGroup)target.getParent();
        
        while (childParent != parent) {
            pos.x += ((UIViewInterface)childParent).getFrameOriginX();
            pos.y += ((UIViewInterface)childParent).getFrameOriginY();
            
            childParent = (ViewGroup)childParent.getParent();
        }
        
        return pos;
    }
    
    /**
     * Sets the buy-for icon from the cart's choice (friend for F, myself otherwise) and turns the
     * EXS shortcut on or off by rank. Rank 773 dims the icon to 0.35 and ignores taps; a null or
     * empty rank leaves the shortcut as it is.
     */
    public void refreshShortcutIcons() {
        if (Global.shoppingCartModel.getBuyForChoice().equals("S")) {
            buyForOptionButton.setBackgroundResource(R.drawable.ruby_buy_for_myself_icon);
        } else if (Global.shoppingCartModel.getBuyForChoice().equals("F")) {
            buyForOptionButton.setBackgroundResource(R.drawable.ruby_buy_for_friend_icon);
        } else {
            buyForOptionButton.setBackgroundResource(R.drawable.ruby_buy_for_myself_icon);
        }

        String userRankId = Global.userSession.getEAccessMemberDTO().getRankId();
        if ((userRankId != null) && (!userRankId.equals(""))) {
            if (userRankId.equals("773")) {
                // disable exs
                exsShortcutTapView.setEnabled(false);
                exsShorcutButton.setAlpha(0.35f);
            } else {
                // enable exs
                exsShortcutTapView.setEnabled(true);
                exsShorcutButton.setAlpha(1.0f);
            }
        }

    }

    /**
     * Plain container holding the header bar, scroll view and app header container; showAppView
     * snapshots it for the slide animation.
     */
    class SlidingView extends AbstractStandardView {
        public SlidingView() {
            
        }
        
    }
    
    private void slidingViewWasDragged() {
    }

    public final void disableAppSwipeGesture(boolean disable) {
    }

    /**
     * Keeps the app header container following the scroll until it has moved up by the header's
     * collapse height, then pins it there. With header bottom 60, top padding 20 and collapse
     * height 40, offset 10 gives Y 70 and offset 50 gives 20. The title fades in once the offset
     * has moved past the collapse height beyond the stored offset, and fades out near the top
     * unless the header is mini-title-only.
     */
    private void scrollViewDidScroll() {
        float contentOffsetY;
        float contentOffsetX;
        contentOffsetY = AndroidTools.pxToDp(appScrollView.getScrollY());
        contentOffsetX = AndroidTools.pxToDp(appScrollView.getScrollX());
        
        boolean didScrollHorizontally = mainScrollViewLastContentOffsetX > contentOffsetX;
        boolean didScrollVertically = contentOffsetY > mainScrollViewLastContentOffsetY;
        
        float distScrolled = mainScrollViewLastContentOffsetY - contentOffsetY;
        
        float collapseHeight = this.currentAppView.appHeaderBarView.collapseHeight;

        if (contentOffsetY > 0 && distScrolled < -collapseHeight) {
            if (!isShowingAppTitleLabel) {
                appTitleLabel.animate().alpha(1).setDuration((int) (Global.defaultAnimationDuration() * 1000));
                isShowingAppTitleLabel = true;
            }
        }
        else if (((this.appHeaderBarContainerView.getFrameHeight() == 0) && (distScrolled > headerBarViewHeight))
                || (contentOffsetY < headerBarViewHeight)) {
            if (!currentAppView.appHeaderBarView.isMiniTitleOnly() && isShowingAppTitleLabel) {

                appTitleLabel.animate().alpha(0).setDuration((int) (Global.defaultAnimationDuration() * 1000));
                isShowingAppTitleLabel = false;
            }
        }
        

        if (contentOffsetY > collapseHeight) {
            newAppHeaderBarContainerViewY = headerShortcutBarView.getFrameMaxY() - collapseHeight;
        } else {
            newAppHeaderBarContainerViewY = headerShortcutBarView.getFrameMaxY() - contentOffsetY + Global.appViewTopPadding();
        }
        
        appHeaderBarContainerView.setFrameOriginY(newAppHeaderBarContainerViewY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1)
        {
            if (resultCode == RESULT_OK && uiImagePickerControllerDelegate != null) {
                Uri selectedUri = data.getData();
                getPathFromUri(selectedUri);
            }
        }
        else if (requestCode == 3)
        {
            // A cancel, or a result with no data string, sends null to the chooser callback.
            Uri[] results = null;
            if (resultCode == RESULT_OK) {

                if (data != null)
                {
                    String dataString = data.getDataString();
                    if (dataString != null)
                    {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            NativeActivityRequest.mFilePathCallback.onReceiveValue(results);
            // The callback is cleared after use, so the next chooser request must set a new one.
            NativeActivityRequest.mFilePathCallback = null;
        }
    }



    /**
     * The image is decoded from its path; a null bitmap (unreadable or not allowed) shows the
     * Photos permission message. Files of up to 10240000 bytes go to the delegate, which must be a
     * PhotoSelector; larger ones get the size message. A null Uri, as from a cancelled picker, is
     * only logged.
     */
    private void getPathFromUri(Uri selectedUri) {
        if (selectedUri != null) {

            String absolutePath = AndroidTools.getPathFromURI(selectedUri);

            Bitmap checkImageBitmap = BitmapFactory.decodeFile(absolutePath);


            if (checkImageBitmap == null) {
                showMessage(ResourceManager.getPhrase("78862591", "Permission to Photos is required" ));
            } else {

                long beforeSize = FileTools.getFileSize(absolutePath);

                System.out.println("image selected: " + AndroidTools.getPathFromURI(selectedUri));


                // limit picked images to 10MB
                if (beforeSize <= 10240000) {
                    uiImagePickerControllerDelegate.didFinishPickingMediaWithInfo((PhotoSelector) uiImagePickerControllerDelegate, selectedUri);
                } else {
                    showMessage(ResourceManager.getPhrase("71592253", "Maximum file size is 10MB."));
                }
            }

        } else {
            Log.d("PhotoPicker", "No media selected");
        }

    }


    /**
     * A font scale above 1.15 is reset to 1 and pushed into the resources; 1.3 becomes 1, while
     * 1.15 is left as it is.
     */
    public void adjustFontScale(Configuration configuration) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        WindowManager wm = (WindowManager) MainController.this.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        if (configuration.fontScale > 1.15) {
            Log.i("MainController", "fontScale=" + configuration.fontScale);
            Log.i("MainController", "font too big. scale down...");

            configuration.fontScale = 1;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }

    public void checkCameraPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // shows the system permission dialog; the answer arrives in onRequestPermissionsResult
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        }
    }


    /**
     * Below Android Q, a denied permission is requested and handled in onRequestPermissionsResult;
     * a granted one is handled at once. From Q on, the request is handled as granted without
     * asking.
     */
    public void checkPermission(String permission, int request_code) {

        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {

                ActivityCompat.requestPermissions(this, new String[]{permission}, request_code);
            } else {
                // have granted permission
                processOnPermission(request_code, true);
            }
        }
        else {
            processOnPermission(request_code, true);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Counts as granted only when the first result is granted; an empty result, as after a
        // cancelled dialog, counts as denied.
        processOnPermission(requestCode, (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED));
    }

    /**
     * Code 1 opens the system photo picker for images only, whose result comes back through
     * pickMedia. Code 4 saves the QR code image to the album when allowed, otherwise it shows the
     * permission message.
     */
    private void processOnPermission(int requestCode, boolean isPermitted) {

        if (requestCode == 1) {

            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());

        } else if (requestCode == 4) {

            if (isPermitted) {
                MiscTools.imageWriteToSavedPhotoAlbum(encodedPayNowQRCode, "PayNowQRCode", new Completion() {
                    @Override
                    public void completed(Object result) {
                        showMessage(ResourceManager.getPhrase("78862527", "Image saved to Photos"));
                    }
                });
            } else {
                showMessage(ResourceManager.getPhrase("78862591", "Permission to Photos is required" ));
            }
        }

    }

    /**
     * Registered as a field initializer, because a result launcher has to be registered before the
     * activity is started.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
            (uri) -> {
                getPathFromUri(uri);
            });


    /**
     * Uses the server-connection phrase for both SC and VC; when that phrase is empty, a fixed
     * text for the given type is used instead. Any other type returns an empty string.
     */
    private String getMessageTextByType(String type){
        String retMessage = "";

        if (type.equalsIgnoreCase("SC")){

            retMessage = ResourceManager.getPhrase("30614004", "");
            if (retMessage.equals("")){
                retMessage += "Cannot connect to the server.\nPlease try again later.\n\n";
                retMessage += "\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\u3002\n\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002\n\n";
                retMessage += "\u7121\u6cd5\u9023\u63a5\u5230\u670d\u52d9\u5668\u3002\n\u8acb\u7a0d\u5f8c\u518d\u8a66\u3002\n\n";
            }
        } else if (type.equalsIgnoreCase("VC")){

            retMessage = ResourceManager.getPhrase("30614004", "");

            if (retMessage.equals("")){
                retMessage += "App version check failed...\n";
                retMessage += "Please try again later...\n";
                retMessage += "\u61c9\u7528\u7a0b\u5f0f\u7248\u672c\u6aa2\u67e5\u5931\u6557\u3002\n";
                retMessage += "\u8acb\u7a0d\u5f8c\u518d\u5617\u8a66\u3002\n";
            }

        }

        return retMessage;
    }

    /**
     * The phrase text, or a fixed multi-language label when the phrase is empty.
     */
    private String getRetryText() {

        String retryText = ResourceManager.getPhrase("31032789", "");

        if (retryText.equals("")) {
            retryText += "Retry / \u91cd\u8bd5 / \u91cd\u8a66";
        }

        return retryText;
    }

    /**
     * Fixed label; the alert is used before phrases may be loaded.
     */
    private String getQuitText() {
        return "Quit / \u9000\u51fa";
    }

}
