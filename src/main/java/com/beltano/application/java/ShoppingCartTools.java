/*
 * Static helpers for checkout. They validate the cart, create an order, record payments, check
 * whether online sales are open and mark a payment gateway as concluded. Each helper builds a
 * RequestEnvelope with a fixed request id and sends it through ServiceConnector, then reports back
 * through a Completion from the response callback, so results always arrive asynchronously. Shared
 * state lives in Global.userSession and Global.shoppingCartModel: validation refreshes them, and
 * order creation reads shipping, pickup, wallet and invoice-reference choices from the model. The
 * cart at index 0 and the member at index 3 of createorder's input match the validation response
 * layout.
 */
package com.beltano.application.java;

import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.EAccessMemberDTO;
import com.bw.core.dto.InvoiceDTO;
import com.bw.core.dto.InvoiceInfoSet;
import com.bw.core.dto.InvoicePaymentModeDTO;
import com.bw.core.dto.OnlineStoreOrderParameter;
import com.bw.core.dto.RequestEnvelope;
import com.bw.core.dto.ResponseEnvelope;
import com.bw.core.dto.RetrievalParameters;
import com.bw.core.dto.ShoppingCart;
import com.bw.core.dto.ShoppingCartProduct;
import com.bw.core.dto.WebsiteDTO;
import com.beltano.application.java.customermobileapp.CustomerMobileAppUserSession;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.StringTools;

import java.util.ArrayList;

public class ShoppingCartTools {
  
  /**
   * Cached answer for isOnlineSalesAvailable. It is reset to true before each new daily query, so
   * a missing or failed answer counts as available.
   */
  private static boolean     isOnlineSalesAvailable = true;
  
  /**
   * Day of the last query as a yyyymmdd integer. The initial 0 never matches a real day, so the
   * first call always queries the server.
   */
  private static int         onlineSalesAvailableLastCheckedDateYYYYMMDD = 0;
  
  private static boolean     isValidatingShoppingCart = false;

  /**
   * Saves the global session, builds the server cart from userSession at the given checkout phase,
   * and sends it with member and language data. On success it copies server errors into
   * UserSessionManager and refreshes Global.shoppingCartModel before passing the raw response
   * array to completion. A failed response or null data gives completion(null).
   */
  public static void validateShoppingCart( final MainController controller, final CustomerMobileAppUserSession userSession, int checkoutPhaseId, String paymentModelId, final Completion completion) {
    UserSessionManager.saveUserSession(Global.userSession);
    ShoppingCart shoppingCart = UserSessionManager.buildShoppingCartForServerCall( userSession);
    shoppingCart.setCheckOutPhase( checkoutPhaseId);
    String subMemberId = Global.shoppingCartModel.getBuyForMemberId();

    // The order is fixed: logged-in member, buy-for member, an empty slot, language, cart, then
    // payment model id.
    DataWrapper[] dataWrappers = new DataWrapper[6];
    dataWrappers[0] = new DataWrapper( Global.userSession.getEAccessMemberDTO().getMemberId());
    dataWrappers[1] = new DataWrapper( subMemberId);
    dataWrappers[2] = new DataWrapper( "");
    dataWrappers[3] = new DataWrapper( Global.userLanguageId());
    dataWrappers[4] = new DataWrapper( shoppingCart);
    dataWrappers[5] = new DataWrapper( paymentModelId);

    RequestEnvelope request = new RequestEnvelope();
    request.setRequestParameter( dataWrappers);
    request.setRequestId( "35056274");
    new ServiceConnector().request( request, (ResponseEnvelope response) -> {
      if (response.isSuccess()) {
        DataWrapper[] responses = (DataWrapper[]) response.getResponseData();
        if (responses != null) {
          // Index 0 holds the validated cart and index 3 the refreshed member. The member is
          // stored on both the cart and the session so later steps read the server's version.
          ShoppingCart cart = (ShoppingCart) responses[0].getData();
          EAccessMemberDTO eaccessMember = (EAccessMemberDTO) responses[3].getData();
          cart.setEaccessMemberDTO( eaccessMember);
          userSession.setEAccessMemberDTO(eaccessMember);
          // Previous messages are cleared first, so only errors from this response remain.
          UserSessionManager.clearShoppingCartErrorMessages();
          for (ShoppingCartProduct pd : cart.getShoppingCartProducts()) {
            // The <br> tags are removed before the check, so a message made only of tags counts as
            // no error.
            String msg = pd.getErrorMessage().replace("<br>", "");
            pd.setErrorMessage( msg);
            
            if (!msg.equals("")) {
              // Promotion lines are keyed as promotionId_promotionKey, for example P1 with key 2
              // gives P1_2. Other lines are keyed by product id.
              UserSessionManager.setShoppingCartErrorMessage( !pd.getSalesPromotionId().equals("") ? pd.getSalesPromotionId()+"_"+ pd.getSalesPromotionKey(): pd.getProductId(), msg); 
            }
          }
          for ( String s : cart.getFreeGiftPromotionErrorMessages()) {
            // Each entry has the form key|message; for example P9|Gift unavailable stores Gift
            // unavailable under key P9.
            String[] promoErrorInfo = StringTools.splitLine(s.replace("<br>", ""), "|");
            UserSessionManager.setShoppingCartErrorMessage(promoErrorInfo[0],promoErrorInfo[1]); 
          }
          UserSessionManager.setShoppingCarWarningMessage( cart.getWarningMessage());
          // The model is refreshed before completion runs, so the caller's callback already sees
          // updated cart data.
          Global.shoppingCartModel.refreshModel(responses);
          completion.completed(responses);
        } else completion.completed(null);
      } else completion.completed(null);
    });
  }

  /**
   * Assembles an OnlineStoreOrderParameter from the validated data and the shopping cart model,
   * then submits it. Success passes the InvoiceInfoSet to completion. Failure shows the joined
   * error messages through controller and passes null.
   */
  public static void createorder( final MainController controller, final CustomerMobileAppUserSession appUserSession, final DataWrapper[] dataWrappers, final Completion completion) {

    ShoppingCart shoppingCart = (ShoppingCart) dataWrappers[0].getData();
    InvoiceDTO invoiceSummary = (InvoiceDTO) dataWrappers[1].getData();
    EAccessMemberDTO eaccessMember = (EAccessMemberDTO) dataWrappers[3].getData();

    // Clears any gateway result left from an earlier attempt before this order starts.
    Global.shoppingCartModel.setPaymentGatewayErrorMessage("");
    Global.shoppingCartModel.setPaymentGatewayRetCode("");
    
    // Every order submission carries a newly generated session token.
    shoppingCart.setSessionToken( UserSessionManager.generateShoppingCartSessionToken());

    String createdByMemberId = "";
    String agentMemberId = "";
    // When the buyer is someone other than the logged-in member, that member is recorded as
    // creator, and also as agent if flagged Y. For a member's own purchase both stay empty.
    if ( !shoppingCart.getBuyerMemberId().equals( eaccessMember.getMemberId())) {
      createdByMemberId = eaccessMember.getMemberId();
      if (eaccessMember.getIsAgent().equals("Y")) agentMemberId = eaccessMember.getMemberId();
    }
    
    // Defaults to the session's reference with no type. A reference type chosen in the model
    // replaces both the type and the value with the model's values.
    String invoiceGIRType = "";
    String invoiceGIRValue = appUserSession.getGovtInvoiceReference();
    if (Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto() != null) {
      invoiceGIRType = Global.shoppingCartModel.getGovtInvoiceReferenceTypeDto().getGovtInvoiceReferenceType();
      invoiceGIRValue = Global.shoppingCartModel.getGovtInvoiceReference();
    }
    
    // A zero total forces the no-payment mode and drops the invoice reference.
    if ( invoiceSummary.getGrandTotal() == 0) {
      // no payment required
      invoiceSummary.setPaymentModeId("6206403");
      invoiceGIRType = "";
      invoiceGIRValue = "";
    }

    // prepare the order parameter
    double exsWalletAmountUtilised = Global.shoppingCartModel.getExsWalletUtilisedAmount();
    // For example, a total of 100 with 30 taken from the wallet leaves 70 due.
    double amountDueByPaymentMode = invoiceSummary.getGrandTotal() - exsWalletAmountUtilised;
    ArrayList<InvoicePaymentModeDTO> alPaymentModes = new ArrayList<InvoicePaymentModeDTO>();
    
    // In no-payment mode a zero-amount record dated today is added only when nothing is due after
    // the wallet. A positive remainder adds no record here.
    if (invoiceSummary.getPaymentModeId().equals( "6206403")) {   // no payment required
      if (amountDueByPaymentMode <=0) {

        InvoicePaymentModeDTO paymentMode = new InvoicePaymentModeDTO();
        paymentMode.setPaymentDate( DateTools.today());
        paymentMode.setAmount( Double.valueOf(0));
        paymentMode.setPaymentModeId(invoiceSummary.getPaymentModeId());
        alPaymentModes.add( paymentMode);
      }
    } else if (invoiceSummary.getPaymentModeId().equals( "24203968")) {
        InvoicePaymentModeDTO paymentMode = new InvoicePaymentModeDTO();
        paymentMode.setPaymentDate( DateTools.today());
        paymentMode.setAmount( Double.valueOf( amountDueByPaymentMode));
        paymentMode.setPaymentModeId(invoiceSummary.getPaymentModeId());
        alPaymentModes.add( paymentMode);
    } else {
      // An empty mode id adds no record. Mode 0 adds an unpaid record flagged to use a payment
      // link. Any other id adds an unpaid, undated record to be settled later. Both of these
      // records take the cart's payment mode id rather than the invoice's.
      if (!invoiceSummary.getPaymentModeId().equals("")) {
        if (invoiceSummary.getPaymentModeId().equals("0")) {
          InvoicePaymentModeDTO paymentMode = new InvoicePaymentModeDTO();
          paymentMode.setPaymentDate( null);
          paymentMode.setAmount( Double.valueOf(amountDueByPaymentMode));
          paymentMode.setPaymentData("NOT PAID");
          paymentMode.setPaymentModeId( shoppingCart.getPaymentModeId());
          paymentMode.setUsePaymentLink("Y");
          alPaymentModes.add( paymentMode);
          
        } else {
          // create a payment record waiting for payment update
          InvoicePaymentModeDTO paymentMode = new InvoicePaymentModeDTO();
          paymentMode.setPaymentDate( null);
          paymentMode.setAmount( Double.valueOf(amountDueByPaymentMode));
          paymentMode.setPaymentData("NOT PAID");
          paymentMode.setPaymentModeId( shoppingCart.getPaymentModeId());
          alPaymentModes.add( paymentMode);
        }
      } 
    }
    // The wallet share is always a separate record. With a total of 100 and a wallet of 30, the
    // order carries a record for 70 and one for 30.
    if (exsWalletAmountUtilised>0) {
      InvoicePaymentModeDTO paymentMode = new InvoicePaymentModeDTO();
      paymentMode.setPaymentDate( null);
      paymentMode.setAmount( Double.valueOf(exsWalletAmountUtilised));
      paymentMode.setPaymentModeId("26278427");
      alPaymentModes.add( paymentMode);
    }
    InvoicePaymentModeDTO[] paymentModes = alPaymentModes.toArray(new InvoicePaymentModeDTO[alPaymentModes.size()]);
    
    OnlineStoreOrderParameter onlineStoreOrderParameter = new OnlineStoreOrderParameter();
    onlineStoreOrderParameter.setEAccessMemberDTO( eaccessMember);
    onlineStoreOrderParameter.setConsumerDTO( null);
    onlineStoreOrderParameter.setShoppingCart( shoppingCart);
    
    // Shipping method, address and pickup entity are sent only when chosen in the model.
    if (Global.shoppingCartModel.getShippingMethodDto() !=null) onlineStoreOrderParameter.setShippingMethodId( Global.shoppingCartModel.getShippingMethodDto().getShippingMethodId());
    if (Global.shoppingCartModel.getMemberShippingAddressDto() != null) onlineStoreOrderParameter.setShippingAddressId( Global.shoppingCartModel.getMemberShippingAddressDto().getMemberAddressId());
    if (Global.shoppingCartModel.getSelfPickupEntityDto() !=null) onlineStoreOrderParameter.setSelfPickupEntityId( Global.shoppingCartModel.getSelfPickupEntityDto().getEntityId());

    // A chosen self-collect date is parsed and sent together with its timeslot.
    if (!Global.shoppingCartModel.getSelfCollectSelectedDate().equals("") && !Global.shoppingCartModel.getSelfCollectSelectedDate().equals("")) {
      onlineStoreOrderParameter.setSelfPickupDate(DateTools.dateValueOf( Global.shoppingCartModel.getSelfCollectSelectedDate()));
      onlineStoreOrderParameter.setSelfPickupTimeslotId( Global.shoppingCartModel.getSelfCollectSelectedTimeslotId());
    }
   
    onlineStoreOrderParameter.setExsAccountPaidAmount( exsWalletAmountUtilised);
    
    onlineStoreOrderParameter.setStoreCountryId( shoppingCart.getWebsiteCountryId());
    onlineStoreOrderParameter.setInvoiceCountryId( shoppingCart.getInvoiceCountryId());
    onlineStoreOrderParameter.setPlanCountryId( eaccessMember.getPlanCountryId());
    onlineStoreOrderParameter.setUserLanguageId( Global.userLanguageId());
    onlineStoreOrderParameter.setGovernmentInvoiceReferenceType(invoiceGIRType);
    onlineStoreOrderParameter.setGovernmentInvoiceReference(invoiceGIRValue);

    onlineStoreOrderParameter.setPickupExternalEntityBranchId(Global.shoppingCartModel.getPickupExternalEntityBranchId());
    onlineStoreOrderParameter.setPickupPersonName(Global.shoppingCartModel.getPickupPersonName()); 												   
    // The contact number is formed from the IDD code and the mobile number.
    onlineStoreOrderParameter.setPickupPersonContactNumber(StringTools.formatMobileNumber(Global.shoppingCartModel.getPickupPersonMobileIDDCode(), Global.shoppingCartModel.getPickupPersonMobileNumber())); 												   
   
    onlineStoreOrderParameter.setPaymentModeId(shoppingCart.getPaymentModeId());
    onlineStoreOrderParameter.setPaymentModes(paymentModes);
    onlineStoreOrderParameter.setInvoiceDtoPaymentSummary(invoiceSummary);
    onlineStoreOrderParameter.setCreatedByMemberId(createdByMemberId);
    onlineStoreOrderParameter.setAgentMemberId(agentMemberId);
    onlineStoreOrderParameter.setRetailSellerMemberId( "");
    onlineStoreOrderParameter.setRecordSourceId( "30598018");
    
    RequestEnvelope request = new RequestEnvelope();
    request.setRequestParameter( onlineStoreOrderParameter);
    request.setRequestId( "30144345");
    new ServiceConnector().request(request, (ResponseEnvelope response)->{
      if (response.isSuccess()) {
        completion.completed( (InvoiceInfoSet)response.getResponseData());
      } else {
        String msg = "";
        // Messages are joined with no separator, so A and B become AB. The user sees a message
        // only when the result is not empty.
        for(String errorMsg : response.getErrorMessages()) msg+=errorMsg;
        if (!msg.isEmpty()) controller.showMessage( msg);
        completion.completed(null);
      }
    });
  }

  /**
   * Sends invoice, mode, amount, success flag and reference in that order. The whole response
   * envelope goes to completion without a success check, so the caller must inspect it.
   */
  public static void updatePayment( final MainController controller, String invoiceId, String paymentModeId, double amount, boolean isSuccessful, String paymentRefenece, final Completion completion) {
    DataWrapper[] parameters = new DataWrapper[5];
    parameters[0] = new DataWrapper(invoiceId);
    parameters[1] = new DataWrapper(paymentModeId);
    parameters[2] = new DataWrapper(Double.valueOf(amount));
    parameters[3] = new DataWrapper(Boolean.valueOf(isSuccessful));
    parameters[4] = new DataWrapper(paymentRefenece);

    RequestEnvelope request = new RequestEnvelope();
    request.setRequestParameter(parameters);
    request.setRequestId( "30057142");
    new ServiceConnector().request(request, (ResponseEnvelope response)->{
      completion.completed(response);
    });
  }

  public static void isOnlineSalesAvailable( final MainController controller, String websiteId, final Completion completion) {

    // Today as a yyyymmdd integer, compared with the stored day to decide whether the cache is
    // still valid.
    int today = new Integer( DateTools.convertDateToYYYYMMDD(DateTools.today()));
    // The cache is checked once per calendar day, so later calls that day are answered without a
    // request.
    if (onlineSalesAvailableLastCheckedDateYYYYMMDD == today) {
      completion.completed( isOnlineSalesAvailable);
      return;
    }
    // The flag and the day are set before the request is sent. A second call made while this
    // request is still pending therefore gets true straight away, and a null response leaves the
    // flag true.
    isOnlineSalesAvailable = true;
    onlineSalesAvailableLastCheckedDateYYYYMMDD = today;

    String[] websiteIds = new String[1];
    websiteIds[0] = websiteId;
    RetrievalParameters retrievalParameters = new RetrievalParameters();
    retrievalParameters.setObjectIds(websiteIds);

    RequestEnvelope request = new RequestEnvelope();
    request.setRequestParameter(retrievalParameters);
    request.setRequestId( "25616276");
    new ServiceConnector().request(request, (ResponseEnvelope response)->{
      // Only the first website returned is examined, and response success is not checked. Null
      // data keeps the current flag.
      WebsiteDTO[] websiteDTOs = (WebsiteDTO[]) response.getResponseData();
      if (websiteDTOs != null) {
        WebsiteDTO websiteDTO = websiteDTOs[0];
        // the flag is only cleared when online sales are unavailable today
        if (DateTools.betweenDates(DateTools.today(), websiteDTO.getOnlineSalesNotAvailableFrom(), websiteDTO.getOnlineSalesNotAvailableTo())) {
          // Today falls inside the website's not-available window, so sales stay closed until a
          // later day's query.
          isOnlineSalesAvailable = false;
        }
      }
      completion.completed(isOnlineSalesAvailable);
    });
  }

  /**
   * Wraps the invoice id and remark in an InvoiceDTO inside an InvoiceInfoSet. It sends them
   * through the static request overload that takes controller and passes the response to
   * completion unchanged.
   */
  public static void updatePaymentGatewayConcluded( final MainController controller, String invoiceId, String remark, final Completion completion) {
    InvoiceInfoSet invoiceInfoSet = new InvoiceInfoSet();
    InvoiceDTO invoiceDTO = new InvoiceDTO();
    invoiceDTO.setInvoiceId(invoiceId);
    invoiceDTO.setSystemRemark(remark);
    invoiceInfoSet.setInvoiceDTO(invoiceDTO);
    ServiceConnector.request(controller, "32078710", invoiceInfoSet, response->{
      completion.completed(response);
    });
  }
}
