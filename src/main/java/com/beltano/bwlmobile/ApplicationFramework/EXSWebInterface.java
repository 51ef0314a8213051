/*
 * Bridges JavaScript in an embedded web page to native screens: the page calls these
 * @JavascriptInterface methods to open a PDF, show a login or result view, or write its outcome
 * into the shared Global.shoppingCartModel. Handlers that end a flow post to the UI thread, close
 * the current app view, hide the progress indicator, and then call the stored completion or show a
 * new view. Several handlers act only when callerView is an OrderReview_AppView or
 * ShoppingCartCheckout_AppView, so the same page call does nothing on other screens. The
 * completion given at construction is how results reach the screen that opened the web view.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.bw.core.dto.CountryStateDTO;
import com.bw.core.dto.MemberAddressDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.SecurityTools;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationView.AccountTerminationCompletion_AppView;
import com.beltano.bwlmobile.ApplicationView.AppViewAfterLogin;
import com.beltano.bwlmobile.ApplicationView.EXSWebView_AppView;
import com.beltano.bwlmobile.ApplicationView.Login_AppView;
import com.beltano.bwlmobile.ApplicationView.OrderConfirmation_AppView;
import com.beltano.bwlmobile.ApplicationView.OrderReview_AppView;
import com.beltano.bwlmobile.ApplicationView.SelectActivity_AppView;
import com.beltano.bwlmobile.ApplicationView.ShopMain_AppView;
import com.beltano.bwlmobile.ApplicationView.ShoppingCartCheckout_AppView;
import com.beltano.bwlmobile.ApplicationView.ThirdPartyPayment_AppView;
import com.beltano.util.misc.StringTools;

import java.util.List;

public class EXSWebInterface {
    private String strPhraseCancel = ResourceManager.getPhrase("595092", "Cancel");
    private String strPhraseConfrm = ResourceManager.getPhrase("2830371", "Confirm");

    private Context mContext;
    /**
     * Screen hosting the web view; its runtime type decides which order and pickup handlers act at
     * all.
     */
    private AbstractStandardView callerView;
    /**
     * Callback from the opening screen; the order, pickup, address and authentication handlers
     * call it when the web flow ends, so it must be set when those can fire.
     */
    private Completion completion;

    /** Instantiate the interface and set the context */
    public EXSWebInterface(Context c, AbstractStandardView view, Completion completion) {
        callerView = view;
        mContext = c;
        this.completion = completion;
    }

    /**
     * Builds the statement URL from Global.exsUrl() and the user's language id, then asks the
     * system to show it as a PDF without keeping it in the back stack.
     */
    @JavascriptInterface
    public void showStatementPdfFile(final String stmtToken) {

        // A raw '+' in a query string is decoded as a space, so it is sent as %2B to keep the
        // token intact.
        String modifiedToken = StringTools.replaceString(stmtToken, "+", "%2B");
        String url = Global.exsUrl()+"/Page.do?p=17145833"
            + "&selectedExsLanguageId=" +Global.userLanguageId()
            + "&stmtToken=" + modifiedToken;

        // If the typed PDF intent cannot be started, for example because no app handles
        // application/pdf, the URL is opened with a plain VIEW intent so a browser can take it.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            mContext.startActivity(intent);
        } catch (Exception ex) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mContext.startActivity(intent);
        }
    }

    /**
     * Checks first whether any activity accepts application/pdf; if one does, the URL is opened as
     * a PDF, otherwise it is shown in a modal web view.
     */
    @JavascriptInterface
    public void downloadInvoicePdfFile(final String url) {

        PackageManager pm = MainController.instance.getPackageManager();
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setType("application/pdf");
        List<ResolveInfo> list = pm.queryIntentActivities(pdfIntent, PackageManager.MATCH_DEFAULT_ONLY);

        if (list.size() > 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setDataAndType(uri, "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                mContext.startActivity(intent);
            } catch (Exception ex) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setDataAndType(Uri.parse(url), "application/pdf");
                mContext.startActivity(intent);
            }
        } else {

            // No PDF viewer installed: fall back to a web modal view
            MainController.instance.runOnUiThread(() -> {
                // JavaScript interface methods run off the UI thread, so the modal is built inside
                // runOnUiThread.
                MainController.instance.hideProgress();
                DefaultWeb_ModalView modalView = new DefaultWeb_ModalView();
                modalView.url = url;
                MainController.instance.showModalView(modalView, false, null);
            });
        }
    }

    /**
     * Expects the login id and an enciphered password joined by '.', so the string needs at least
     * two parts; the second part goes through SecurityTools.simpleUncipher three times, and the
     * shopping cart is shown after login.
     */
    @JavascriptInterface
    public void autoLogin(String loginCredential){
        String[] strArr = StringTools.splitLine(loginCredential, ".");
        if (strArr != null) {
            Login_AppView loginView = new Login_AppView();
            loginView.preAssignedLoginId = strArr[0];
            loginView.preAssignedPassword = SecurityTools.simpleUncipher(
                    SecurityTools.simpleUncipher(
                            SecurityTools.simpleUncipher(strArr[1])));
            loginView.appViewAfterLogin = AppViewAfterLogin.shoppingCart;

            MainController.instance.showAppView(
                    loginView,
                    true);
        }
    }

    /**
     * Opens the login view with the login id from the page already filled in.
     */
    @JavascriptInterface
    public void gotoLogin(String preAssignedLoginId) {

        Login_AppView loginView = new Login_AppView();
        loginView.preAssignedLoginId = preAssignedLoginId;
        MainController.instance.showAppView(
                loginView,
                true);
    }

    /**
     * The callbacks are nested so the order holds: the web view closes, then the session logs out,
     * and only then is the termination view shown with the page's message.
     */
    @JavascriptInterface
    public void accountTerminationCompletion(String message) {
        // Close the contained web view first
        MainController.instance.runOnUiThread(() -> MainController.instance.closeAppView(isClosed -> {
            MainController.instance.hideProgress();
            UserSessionManager.logout(false, isSuccess -> {
                AccountTerminationCompletion_AppView completionView = new AccountTerminationCompletion_AppView();
                completionView.message = message;
                MainController.instance.showAppView(completionView, true);
            });
        }, true));
    }

    /**
     * Acts only on the order review screen and only for a non-empty invoice id; any other call is
     * ignored.
     */
    @JavascriptInterface
    public void orderCompleted(String completedOrderInvoiceId) {
        if(callerView instanceof OrderReview_AppView) {
            if(completedOrderInvoiceId != null) {
                if(!completedOrderInvoiceId.equals("")) {
                    OrderConfirmation_AppView orderConfirmationView = new OrderConfirmation_AppView();
                    orderConfirmationView.completedOrderInvoiceId = completedOrderInvoiceId;
                    MainController.instance.showAppView(orderConfirmationView, true);
                }
            }
        }
    }

    /**
     * On the order review screen, closes the web view and calls the completion without a result so
     * the review screen can continue.
     */
    @JavascriptInterface
    public void orderCancelled(String failedOrderId) {
        if(callerView instanceof OrderReview_AppView) {
            MainController.instance.runOnUiThread(() -> MainController.instance.closeAppView(closed -> {
                MainController.instance.hideProgress();
                completion.completed();
            }, true));
        }
    }

    /**
     * Two-argument form for pages that send no error message; it passes an empty message on.
     */
    @JavascriptInterface
    public void orderFailed(String failedOrderId, String retCode) {
        this.orderFailed(failedOrderId, retCode, "");
    }

    /**
     * Before closing, stores the return code, the failed order id and the message (empty when none
     * is given) in the cart model so the review screen can read them. Example: ("123","E1",null)
     * stores message ""; ("","E1","x") goes to orderCancelled and stores nothing.
     */
    @JavascriptInterface
    public void orderFailed(String failedOrderId, String retCode, String errorMsg) {
        if(callerView instanceof OrderReview_AppView) {
            if((failedOrderId != null) && (!failedOrderId.equals("")) && (retCode != null) && (!retCode.equals(""))) {
                Global.shoppingCartModel.setPaymentGatewayRetCode(retCode);
                Global.shoppingCartModel.setFailedOrderId(failedOrderId);
                if ((errorMsg != null) && (!errorMsg.equals("")))
                    Global.shoppingCartModel.setPaymentGatewayErrorMessage(errorMsg);
                else
                    Global.shoppingCartModel.setPaymentGatewayErrorMessage("");

                MainController.instance.runOnUiThread(() -> MainController.instance.closeAppView(closed -> {
                    MainController.instance.hideProgress();
                    completion.completed();
                }, true));
            } else {
                // Without an order id and return code, treat it as a cancellation
                orderCancelled(failedOrderId);
            }
        }
    }

    /**
     * On the checkout screen, saves the chosen pickup point's code, name, address and branch id in
     * the cart model, then closes the web view and calls the completion.
     */
    @JavascriptInterface
    public void thirdPartyPickupLocation(String code, String name, String location, String branchId) {
        if(callerView instanceof ShoppingCartCheckout_AppView) {

            Global.shoppingCartModel.setThirdPartyPickupLocationCode(code);
            Global.shoppingCartModel.setThirdPartyPickupLocationName(name);
            Global.shoppingCartModel.setThirdPartyPickupLocationAddress(location);
            Global.shoppingCartModel.setPickupExternalEntityBranchId(branchId);

            MainController.instance.runOnUiThread(() -> MainController.instance.closeAppView(closed -> {
                MainController.instance.hideProgress();
                completion.completed();
            }, true));
        }
    }

    /**
     * Builds an address from the page's fields and passes it to the completion without closing the
     * current view.
     */
    @JavascriptInterface
    public void thirdPartyAddressSearchResult(String addressStreet1, String addressStreet2, String addressStreet3, String addressStreet4, String addressCountry, String countryStateId, String postalCode) {
        MainController.instance.runOnUiThread(() -> {
            MainController.instance.hideProgress();
            MemberAddressDTO memberAddressDTO = new MemberAddressDTO();
            memberAddressDTO.setAddressStreet1(addressStreet1);
            memberAddressDTO.setAddressStreet2(addressStreet2);
            memberAddressDTO.setAddressStreet3(addressStreet3);
            memberAddressDTO.setAddressStreet4(addressStreet4);
            memberAddressDTO.setAddressPostalCode(postalCode);

            // State lists are keyed by the modal's country id and the language id joined with '-'.
            // When no list is cached, the address is returned without a state.
            CountryStateDTO[] localStateDTOs = Global.residentialCountryStateDTOs.get(ThirdPartyAddressSearch_ModalView.countryId +"-"+  Global.userLanguageId());
            if (localStateDTOs != null) {
                for (CountryStateDTO stateDTO : localStateDTOs) {
                    // match the country state by the returned name
                    if (stateDTO.getName().contains(addressCountry)) {
                        memberAddressDTO.setAddressCountryStateId(stateDTO.getCountryStateId());
                        memberAddressDTO.setAddressCountryStateName(stateDTO.getName());
                        break;
                    }
                }
            }
            completion.completed(memberAddressDTO);
        });
    }

    /**
     * Wraps the identity fields returned by the page in an AuthenticationInfo for the completion.
     * The current view stays open.
     */
    @JavascriptInterface
    public void thirdPartyAuthenticationResult(String name, String birthDate, String gender, String mobileNo, String nationalType) {
        MainController.instance.runOnUiThread(() -> {
            MainController.instance.hideProgress();
            AuthenticationInfo authenticationInfo = new AuthenticationInfo();
            authenticationInfo.setName(name);
            authenticationInfo.setDob(birthDate);
            authenticationInfo.setGender(gender);
            authenticationInfo.setMobileNo(mobileNo);
            authenticationInfo.setNationalType(nationalType);
            completion.completed(authenticationInfo);
        });
    }

    /**
     * Closes the current view, then sets the static url, invoice id and payment mode name on
     * ThirdPartyPayment_AppView before showing a new instance. These values live on the class, not
     * on the instance.
     */
    @JavascriptInterface
    public void thirdPartyPayment(String url, String invoiceId) {
        MainController.instance.runOnUiThread(() -> MainController.instance.closeAppView(closed -> {
            MainController.instance.hideProgress();
            ThirdPartyPayment_AppView thirdPartyPaymentView = new ThirdPartyPayment_AppView();
            ThirdPartyPayment_AppView.url = url;
            ThirdPartyPayment_AppView.invoiceId = invoiceId;
            // Needs a payment mode in the cart model; the localized phrase falls back to the
            // mode's own name.
            ThirdPartyPayment_AppView.paymentModeName = ResourceManager.getPhrase(
                    Global.shoppingCartModel.getPaymentModeDto().getPhraseId(),
                    Global.shoppingCartModel.getPaymentModeDto().getName());
            MainController.instance.showAppView(thirdPartyPaymentView, false);
        },true));
    }

    /**
     * Any non-empty status resets the cart's wallet, invoice reference, self-collect and voucher
     * state and creates a new cart session token. Items are kept only when
     * Global.keepShoppingCartItems is set. Status "1" then goes to shop main through
     * SelectActivity_AppView, "2" goes to order history, and any other value only resets.
     */
    @JavascriptInterface
    public void paymentLinkCompleted(String status) {
        if(callerView instanceof OrderReview_AppView) {
            if(status != null && !status.equals("")) {
                if (!Global.keepShoppingCartItems) {
                    Global.shoppingCartModel.clearShoppingCartItems();
                }
                Global.shoppingCartModel.setExsWalletUtilisedAmount(0.0);
                Global.shoppingCartModel.setUseEXSWalletForPayment(false);
                Global.shoppingCartModel.setGovtInvoiceReferenceTypeDto(null);
                Global.shoppingCartModel.setGovtInvoiceReference("");
                Global.shoppingCartModel.setSelfCollectSelectedDateId("");
                Global.shoppingCartModel.setSelfCollectSelectedDate("");
                Global.shoppingCartModel.setSelfCollectSelectedTimeslotId("");
                Global.shoppingCartModel.setSelfCollectSelectedTimeslot("");
                Global.shoppingCartModel.setSalesPromotionVoucherRedemptionDtos(null);
                UserSessionManager.generateShoppingCartSessionToken();
                if (status.equals("1")) {
                    SelectActivity_AppView.redirectToAppView = new ShopMain_AppView();
                    MainController.instance.showAppView(
                            new SelectActivity_AppView(),
                            true);

                } else if (status.equals("2")) {
                    // redirect to the order history page
                    new Handler(Looper.getMainLooper()).post(() -> {
                        EXSWebView_AppView restoredView = new EXSWebView_AppView();
                        restoredView.title = ResourceManager.getPhrase("39644954", "Order History");
                        restoredView.exsWebViewContext = EXSWebViewContext.account;
                        restoredView.urlString = "shop_order_exs.jsp";
                        SelectActivity_AppView.redirectToAppView = restoredView;
                        MainController.instance.showAppView(new SelectActivity_AppView(), true);
                    });
                }

            }
        }
    }

    @JavascriptInterface
    public void acceptedTermsAndConditions() {

    }

    @JavascriptInterface
    public void setEnableBackPress(boolean backPress) {

    }
}
