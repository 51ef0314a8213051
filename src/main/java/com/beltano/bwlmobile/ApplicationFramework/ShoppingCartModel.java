/*
 * Holds the checkout state of the shopping cart: the cart lines, voucher redemptions, entitlement
 * (free-gift) choices, delivery or pickup details and payment details. Cart lines live in one
 * ordered list of DataWrapper entries, each holding either a ShoppingCartProduct or a
 * SalesPromoCombinationDTO. Two hashtables index that list, by product id and by
 * "salesPromotionId|salesPromotionKey". setQty and setEntitlementQty change single lines, ask
 * MainController to refresh views and copy the list into Global.userSession. refreshModel rebuilds
 * lines, vouchers, entitlements and the invoice from a server result array, while itemCount,
 * subTotal and totalBV are summed from the list each time they are asked for.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.bw.core.dto.CountryDTO;
import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.EntityDTO;
import com.bw.core.dto.GovtInvoiceReferenceTypeDTO;
import com.bw.core.dto.InvoiceDTO;
import com.bw.core.dto.MemberAddressDTO;
import com.bw.core.dto.PaymentModeDTO;
import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.SalesPromoCombinationProductDTO;
import com.bw.core.dto.SalesPromotionDTO;
import com.bw.core.dto.ShippingMethodDTO;
import com.bw.core.dto.ShoppingCart;
import com.bw.core.dto.ShoppingCartProduct;
import com.bw.core.dto.ShoppingCartSalesPromotion;
import com.bw.core.dto.VoucherRedemptionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationView.ShoppingCartVoucherRedemptionSection_View;
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.MiscTools;
import com.beltano.util.misc.StringTools;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class ShoppingCartModel {

	/**
	 * Read by buyerMemberId: "S" means the session member buys, "F" means buyForMemberId buys, and
	 * any other value, including this empty default, falls back to the session member.
	 */
	private String buyForChoice="";
	private String buyForMemberId = "";
	private String buyForMemberCode = "";
	private String buyForMemberName = "";
	private boolean termsAcceptanceTW = false;
	/**
	 * Ordered cart lines. Each wrapper holds a ShoppingCartProduct or a SalesPromoCombinationDTO,
	 * and the totals skip any other data type. Replaced, not emptied, by clearShoppingCartItems.
	 */
	private ArrayList<DataWrapper> shoppingCartItems = new ArrayList<DataWrapper>();
	/**
	 * Lookup by product id into the product lines of shoppingCartItems. It is kept in step by
	 * updateProduct and rebuilt by setShoppingCartItems.
	 */
	private Hashtable<String,ShoppingCartProduct> shoppingCartProductHashtable = new Hashtable<String,ShoppingCartProduct>();
	/**
	 * Lookup into the combination lines of shoppingCartItems, keyed
	 * "salesPromotionId|salesPromotionKey", the key form that itemQtyInCart and
	 * updatePromotionCombi also build.
	 */
	private Hashtable<String,SalesPromoCombinationDTO> salesPromoCombinationDtoHashtable = new Hashtable<String,SalesPromoCombinationDTO>();
	private boolean eventInCountryStore = false;
	private String eventCode = "";
	private String productVoucherDesc = "";
	/**
	 * Both voucher arrays start empty, are reset to empty by clearShoppingCartItems and are
	 * replaced from the ShoppingCart in refreshModel.
	 */
	private VoucherRedemptionDTO[] productVoucherRedemptionDtos = new VoucherRedemptionDTO[0];
	private VoucherRedemptionDTO[] salesPromotionVoucherRedemptionDtos = new VoucherRedemptionDTO[0];
	/**
	 * Entitlement promotions offered for the current cart. refreshModel rebuilds it with every
	 * combination's package number set to 1.
	 */
	private ShoppingCartSalesPromotion[] shoppingCartEntitlements = new ShoppingCartSalesPromotion[0];

	private SalesPromotionDTO[] suggestedPromotions = new SalesPromotionDTO[0];

	private String documentScopeSalesPromotionId = "";
	private String[] documentScopeErrorMessages = new String[0];
	/**
	 * Entitlement combinations the user has picked. setEntitlementQty adds to it, refreshModel
	 * prunes it, and clearShoppingCartItems leaves it untouched.
	 */
	private ArrayList<SalesPromoCombinationDTO> selectedEntitlementDtos = new ArrayList<SalesPromoCombinationDTO>();
	public Hashtable<String,String> entitlementPromotionIdFlexibleQuantumChoiceHashtable = new Hashtable<String,String>();
	/**
	 * Raw "promotionId|quantum" strings. The hashtable below is the parsed form of these, filled
	 * on first read.
	 */
	private String[] entitlementPromotionIdAndQuantumPairs = new String[0];
	private Hashtable<String,Integer> _entitlementPromotionIdAndQuantumHashtable = new Hashtable<String,Integer>();
	private CountryDTO shippingCountryDto = null;
	private ShippingMethodDTO shippingMethodDto = null;
	private MemberAddressDTO memberShippingAddressDto = null;
	private EntityDTO selfPickupEntityDto = null;
	private EntityDTO[] selfCollectEntityDtos = null;
	private String pickupPersonName = "";
	private String pickupPersonMobileIDDCode = "";
	private String pickupPersonMobileNumber = "";
	private String selfCollectSelectedDate = "";
	private String selfCollectSelectedTimeslot = "";
	private String selfCollectSelectedDateId = "";
	private String selfCollectSelectedTimeslotId = "";
	private String thirdPartyPickupLocationName = "";
	private String thirdPartyPickupLocationCode = "";
	private String thirdPartyPickupLocationAddress = "";
	private String pickupExternalEntityBranchId = "";
	/**
	 * Starts as an empty InvoiceDTO and is replaced by refreshModel whenever the results carry an
	 * invoice.
	 */
	private InvoiceDTO paymentSummaryInvoiceDto = new InvoiceDTO(); 
	private boolean useEXSWalletForPayment = false;
	private double exsWalletUtilisedAmount = 0.0;
	/**
	 * refreshModel sets this to null when the invoice grand total is zero, so readers must allow
	 * for null.
	 */
	private PaymentModeDTO paymentModeDto = new PaymentModeDTO();
	private GovtInvoiceReferenceTypeDTO govtInvoiceReferenceTypeDto = null;
	private String govtInvoiceReference = "";
	
	private String paymentGatewayRetCode = "";
	private String failedOrderId = "";
	private String paymentGatewayErrorMessage = "";
	
	/**
	 * Chooses who the order is for. For example, a choice of "F" with buyForMemberId "M2" returns
	 * "M2", while "S" or "" returns the member id of Global.userSession.
	 */
	public String buyerMemberId() {
		String buyerId = "";
		if (buyForChoice.equals("S")) {
			buyerId = Global.userSession.getEAccessMemberDTO().getMemberId();
		} else if (buyForChoice.equals("F")) {
			buyerId = buyForMemberId;
		} else {
			buyerId = Global.userSession.getEAccessMemberDTO().getMemberId();
		}
		return buyerId;
	}

	/**
	 * Sums quantities over all cart lines, clamping zero or negative quantities to 0. A
	 * combination counts once per package, not per component product. For example, a product with
	 * qty 2, a combination with qty 1 and a product with qty -1 give 3.
	 */
	public int userItemCount() {
		int itemCount = 0;
		
		Iterator<DataWrapper> dwi = this.shoppingCartItems.iterator();
		while (dwi.hasNext()) {
			DataWrapper dw = dwi.next();
			Object prod = dw.getData();
			int qty = 0;
			if (prod instanceof ShoppingCartProduct) {
				ShoppingCartProduct shoppingCartItem = (ShoppingCartProduct) prod;
				if (shoppingCartItem.getQty() > 0) {
					qty = shoppingCartItem.getQty();
				} else {
					qty = 0;
				}
			} else if (prod instanceof SalesPromoCombinationDTO) {
				SalesPromoCombinationDTO salesPromoCombinationDTO = (SalesPromoCombinationDTO) prod;
				if (salesPromoCombinationDTO.getQty() > 0) {
					qty = salesPromoCombinationDTO.getQty();
				} else {
					qty = 0;
				}
			}
			itemCount += qty;
		}		
		
		return itemCount;
	}

	/**
	 * Sums qty times unit price over the cart lines, using the combination unit price for
	 * combination lines. Quantities are used as stored, with no clamping. For example, 2 x 10.5
	 * plus a combination of 1 x 30 gives 51.0. Entitlements are not in shoppingCartItems, so they
	 * add nothing.
	 */
	public double subTotal() {
		double subTotal = 0;
		
		Iterator<DataWrapper> dwi = this.shoppingCartItems.iterator();
		while (dwi.hasNext()) {
			DataWrapper dw = dwi.next();
			Object prod = dw.getData();
			double qty = 0;
			double itemSubTotal = 0;
			if (prod instanceof ShoppingCartProduct) {
				ShoppingCartProduct shoppingCartItem = (ShoppingCartProduct) prod;
				qty = shoppingCartItem.getQty();
				itemSubTotal = shoppingCartItem.getUnitPrice();
			} else if (prod instanceof SalesPromoCombinationDTO) {
				SalesPromoCombinationDTO salesPromoCombinationDTO = (SalesPromoCombinationDTO) prod;
				qty = salesPromoCombinationDTO.getQty();
				itemSubTotal = salesPromoCombinationDTO.getCombinationUnitPrice();
			}
			subTotal += (qty * itemSubTotal);
		}		
		
		return subTotal;
	}
	
	/**
	 * Same walk as subTotal, but multiplies quantity by unit BV, or by combination unit BV for
	 * combination lines.
	 */
	public double totalBV() {
		double totalBV = 0;
		
		Iterator<DataWrapper> dwi = this.shoppingCartItems.iterator();
		while (dwi.hasNext()) {
			DataWrapper dw = dwi.next();
			Object prod = dw.getData();
			double qty = 0;
			double itemBV = 0;
			if (prod instanceof ShoppingCartProduct) {
				ShoppingCartProduct shoppingCartItem = (ShoppingCartProduct) prod;
				qty = shoppingCartItem.getQty();
				itemBV = shoppingCartItem.getUnitBV();
			} else if (prod instanceof SalesPromoCombinationDTO) {
				SalesPromoCombinationDTO salesPromoCombinationDTO = (SalesPromoCombinationDTO) prod;
				qty = salesPromoCombinationDTO.getQty();
				itemBV = salesPromoCombinationDTO.getCombinationUnitBV();
			}
			totalBV += (qty * itemBV);
		}		
		
		return totalBV;
	}

	// For normal product or promotion combination
	public void setQty(Object prodOrCombi, int qty) {
		if (prodOrCombi instanceof ShoppingCartProduct) {
			ShoppingCartProduct prod = (ShoppingCartProduct) prodOrCombi;
			if (prod.getQty() != qty) {
				prod.setQty(qty);
				MainController.instance.appViewsRequireRefresh();
			}
			
			updateProduct(prod);
			
		} else if (prodOrCombi instanceof SalesPromoCombinationDTO) {
			SalesPromoCombinationDTO combi = (SalesPromoCombinationDTO) prodOrCombi;
			if (combi.getQty() != qty) {
				combi.setQty(qty);
				MainController.instance.appViewsRequireRefresh();
			}
			
			updatePromotionCombi(combi);
		}
	}

	/**
	 * Finds the stored redemption with the same voucher type id and the same expiry date. Dates
	 * are compared as DateTools.convertDateToYYYYMMDD strings, not as date objects. Only the first
	 * match gets the redeemed quantity, and with no match nothing changes.
	 */
	public void setProductVoucherRedemptionQty(VoucherRedemptionDTO prodVoucherRedemptionDto, int qty) {
		String prodExpiryDateStr = DateTools.convertDateToYYYYMMDD(prodVoucherRedemptionDto.getExpiryDate());
		
		for (VoucherRedemptionDTO ppVoucherRedemptionDto : this.productVoucherRedemptionDtos) {
			String ppExpiryDateStr = DateTools.convertDateToYYYYMMDD(ppVoucherRedemptionDto.getExpiryDate());
			if (ppVoucherRedemptionDto.getVoucherTypeId().equals(prodVoucherRedemptionDto.getVoucherTypeId()) && 
					ppExpiryDateStr.equals(prodExpiryDateStr)) {
				ppVoucherRedemptionDto.setRedeemedQty(qty);
				break;
			}
		}
	}
	
	// Updates quantity for entitlement promotion
	// Adds to selectedEntitlementDtos if necessary.
	public void setEntitlementQty(SalesPromoCombinationDTO combi, int qty) {
		if (combi.getQty() != qty) {
			combi.setQty(qty);
			MainController.instance.appViewsRequireRefresh();
		}
		
		updateEntitlement(combi);
	}

	// For Normal Promotion or Product
	public int itemQtyInCart(Object prodOrCombiDto) {
		int result = 0;
		
		if (prodOrCombiDto instanceof ShoppingCartProduct) {
			ShoppingCartProduct productDto = (ShoppingCartProduct) prodOrCombiDto;
			
			ShoppingCartProduct productInCartDto = this.shoppingCartProductHashtable.get(productDto.getProductId());
			if (productInCartDto != null) {
				result = productInCartDto.getQty();
			}
		} else if (prodOrCombiDto instanceof SalesPromoCombinationDTO) {
			SalesPromoCombinationDTO combiDto = (SalesPromoCombinationDTO) prodOrCombiDto;
			
			SalesPromoCombinationDTO combiInCartDto = this.salesPromoCombinationDtoHashtable
					.get(combiDto.getSalesPromotionId() + "|" + combiDto.getSalesPromotionKey());
			if (combiInCartDto != null) {
				result = combiInCartDto.getQty();
			}
		}
		
		return result;
	}

	/**
	 * Scans the list for a product line with the same product id. If it finds one, it removes it
	 * for qty 0 or copies the quantity onto the in-cart instance otherwise. If it finds none, it
	 * appends the passed instance itself and indexes it.
	 */
	private void updateProduct(ShoppingCartProduct prod) {
		
		boolean isFound = false;
		int currentIndex = 0;
		
        while (currentIndex < this.shoppingCartItems.size()) {
        	DataWrapper dw = this.shoppingCartItems.get(currentIndex);
        	
        	if (dw.getData() instanceof ShoppingCartProduct) {
        		ShoppingCartProduct currProd = (ShoppingCartProduct) dw.getData();
        		if (currProd.getProductId().equals(prod.getProductId())) {
        			// Removing inside the loop is fine only because break follows at once, so the
        			// shifted indices are never visited.
        			if (prod.getQty() == 0) {
        				this.shoppingCartItems.remove(currentIndex);
        				this.shoppingCartProductHashtable.remove(prod.getProductId());
        			} else {
	        			currProd.setQty(prod.getQty());
        			}
	        		isFound = true;
	        		break;
        		}
        	}
        	
        	++currentIndex;
        }
        
        // The passed object becomes the cart line itself, so later changes to that same object
        // show up in the cart.
        if (!isFound) {
    		this.shoppingCartItems.add(new DataWrapper(prod));
    		this.shoppingCartProductHashtable.put(prod.getProductId(), prod);
    	}
        
        // The session gets a fresh array built from the list after every change. It holds a
        // snapshot, so later list edits reach it only through the next update.
        Global.userSession.setShoppingCartItems(this.shoppingCartItems.toArray(new DataWrapper[this.shoppingCartItems.size()]));
	}
	
	/**
	 * Same scheme as updateProduct, but lines match on the "salesPromotionId|salesPromotionKey"
	 * key, and that key is used for removal from and insertion into the combination hashtable.
	 */
	private void updatePromotionCombi(SalesPromoCombinationDTO combi) {
		boolean isFound = false;
		int currentIndex = 0;
		
        while (currentIndex < this.shoppingCartItems.size()) {
        	DataWrapper dw = this.shoppingCartItems.get(currentIndex);
        	
        	if (dw.getData() instanceof SalesPromoCombinationDTO) {
        		SalesPromoCombinationDTO currCombi = (SalesPromoCombinationDTO) dw.getData();
        		
        		String keyCurr = currCombi.getSalesPromotionId() + "|" + currCombi.getSalesPromotionKey();
        		String keyNew = combi.getSalesPromotionId() + "|" + combi.getSalesPromotionKey();
        		
        		if (keyCurr.equals(keyNew)) {
        			if (combi.getQty() == 0) {
	        			this.shoppingCartItems.remove(currentIndex);
	        			this.salesPromoCombinationDtoHashtable.remove(keyCurr);
        			} else {
	        			currCombi.setQty(combi.getQty());
        			}
	        		isFound = true;
	        		break;
        		}
        	}
        	
        	++currentIndex;
        }
        
        if (!isFound) {
        	this.shoppingCartItems.add(new DataWrapper(combi));
        	this.salesPromoCombinationDtoHashtable.put(combi.getSalesPromotionId() + "|" + combi.getSalesPromotionKey(), combi);
        }
        
        Global.userSession.setShoppingCartItems(this.shoppingCartItems.toArray(new DataWrapper[this.shoppingCartItems.size()]));
	}
	
	/**
	 * Matches selections by "salesPromotionId|salesPromotionKey" and copies the quantity onto the
	 * existing entry, otherwise appends the argument. It never removes entries and never touches
	 * the session.
	 */
	private void updateEntitlement(SalesPromoCombinationDTO combi) {
		boolean isFound = false;
        Iterator<SalesPromoCombinationDTO> entitlementIter = this.selectedEntitlementDtos.iterator();
        
        while (entitlementIter.hasNext()) {
        	SalesPromoCombinationDTO currCombi = entitlementIter.next();
        	
        	String keyCurr = currCombi.getSalesPromotionId() + "|" + currCombi.getSalesPromotionKey();
    		String keyNew = combi.getSalesPromotionId() + "|" + combi.getSalesPromotionKey();
    		
    		if (keyCurr.equals(keyNew)) {
    			isFound = true;
    			currCombi.setQty(combi.getQty());
    			break;
    		}
        }
        
        if (!isFound) this.selectedEntitlementDtos.add(combi);
	}
	
	/**
	 * Swaps in new containers rather than emptying the old ones, so arrays already handed out by
	 * the getters keep their contents. Entitlements, delivery and payment fields are left as they
	 * are.
	 */
	public void clearShoppingCartItems() {
		this.shoppingCartItems = new ArrayList<DataWrapper>();
		this.shoppingCartProductHashtable = new Hashtable<String,ShoppingCartProduct>();
		this.salesPromoCombinationDtoHashtable = new Hashtable<String,SalesPromoCombinationDTO>();
		this.productVoucherRedemptionDtos = new VoucherRedemptionDTO[0];
		this.salesPromotionVoucherRedemptionDtos = new VoucherRedemptionDTO[0];
	}
	
	// Rebuilds the shopping cart model from the cart, invoice and entitlement results.
	public void refreshModel(DataWrapper[] shoppingCartResults) {
		
		clearShoppingCartItems();
		
		ShoppingCart shoppingCart = (ShoppingCart) shoppingCartResults[0].getData();
		InvoiceDTO invoiceDto = (InvoiceDTO) shoppingCartResults[1].getData();
		
		// This return comes after the clear, so a null cart leaves the model with no lines while
		// entitlements, selections and invoice keep their earlier values.
		if (shoppingCart == null) return;
		
		setEventInCountryStore(shoppingCart.isEventInCountryStore());
		
		ShoppingCartSalesPromotion[] shoppingCartSalesPromotions = new ShoppingCartSalesPromotion[0];
		if (shoppingCartResults[2].getData() != null) {
			shoppingCartSalesPromotions = (ShoppingCartSalesPromotion[]) shoppingCartResults[2].getData();
		}
				
		ShoppingCartProduct[] products = shoppingCart.getShoppingCartProducts();
		
		// Rows of one promotion must arrive one after another. Each new "id_key" starts a new
		// combination line, and combiProductCounter gives the row's position within it. For
		// example, rows A (no promotion), B (P1,k1), C (P1,k1) and D (P2,k1) give lines A, P1/k1
		// with component 0 priced from B and component 1 from C, then P2/k1 with component 0 from
		// D.
		String lastPromoKey = "";
		SalesPromoCombinationDTO promoCombi = null;
		int combiProductCounter = 0;
		
		for (ShoppingCartProduct scProduct : products) {
			// Rows without a promotion id become plain product lines as they are.
			if (scProduct.getSalesPromotionId().isEmpty()) {
				DataWrapper newDw = new DataWrapper(scProduct);
				this.shoppingCartItems.add(newDw);
				continue;
			}
			// Rows of a flexi bundle promotion also stay as separate product lines instead of
			// being folded into a combination.
			if (scProduct.isFlexiBundleSalesPromotion()) {
				DataWrapper newDw = new DataWrapper(scProduct);
				this.shoppingCartItems.add(newDw);
				continue;
			}
			
			String currPromoKey = scProduct.getSalesPromotionId() + "_" + scProduct.getSalesPromotionKey();
			if (!lastPromoKey.equals(currPromoKey)) {
				// The template comes from ResourceManager. The object returned by
				// MiscTools.cloneDtoObject is what receives the quantity and enters the cart.
				promoCombi = ResourceManager.getPromotionCombination(scProduct.getSalesPromotionId(), scProduct.getSalesPromotionKey());

				if (promoCombi != null){
                    // The package number is read from the template before cloning and set again
                    // afterwards, so the cart line carries the template's package number.
                    int pkgNo = promoCombi.getPackageNumber();
					if (promoCombi != null) {
						promoCombi = (SalesPromoCombinationDTO) MiscTools.cloneDtoObject(promoCombi);
						promoCombi.setQty(scProduct.getSalesPromotionQty());
						promoCombi.setPackageNumber(pkgNo);
						DataWrapper newDw = new DataWrapper(promoCombi);
						this.shoppingCartItems.add(newDw);
					}
					// The counter restarts only when a template is found. When the lookup returns
					// null, promoCombi stays null, so the rows of that key add no line and get no
					// prices.
					combiProductCounter = 0;
				}
				lastPromoKey = currPromoKey;
			}
			
			if (promoCombi != null) {
				SalesPromoCombinationProductDTO[] combiProducts = promoCombi.getSalesPromoCombinationProducts();
				int productCounter = 0;
				// Copies this row's current and original price, BV and RU onto the component at
				// position combiProductCounter. A row beyond the component count copies nothing.
				for (SalesPromoCombinationProductDTO combiProduct : combiProducts) {
					if (productCounter == combiProductCounter) {
						combiProduct.setUnitPrice(scProduct.getUnitPrice());
						combiProduct.setUnitBV(scProduct.getUnitBV());
						combiProduct.setUnitRU(scProduct.getUnitRU());
						combiProduct.setOriginalUnitPrice(scProduct.getOriginalUnitPrice());
						combiProduct.setOriginalUnitBV(scProduct.getOriginalUnitBV());
						combiProduct.setOriginalUnitRU(scProduct.getOriginalUnitRU());
						break;
					}
					++productCounter;
				}
			}
			
			
			// The counter advances for every grouped row, whether or not a component was updated.
			++combiProductCounter;
		}
		
		// Update shopping cart item hashtable
		setShoppingCartItems(this.shoppingCartItems);
		
		this.productVoucherDesc = shoppingCart.getProductVoucherRedemptionRemark();
		this.productVoucherRedemptionDtos = shoppingCart.getProductVoucherRedemptionDtos();
		this.salesPromotionVoucherRedemptionDtos = shoppingCart.getSalesPromotionVoucherRedemptionDtos();
		// Clear manual voucher selection from shopping cart
		ShoppingCartVoucherRedemptionSection_View.selectedManualVouchers.clear();
		
		this.documentScopeSalesPromotionId = shoppingCart.getDocumentScopeSalesPromotionId();
		this.documentScopeErrorMessages = shoppingCart.getDocumentScopePromotionErrorMessages();
		
		ArrayList<ShoppingCartSalesPromotion> al = new ArrayList<ShoppingCartSalesPromotion>();
		
		// Set every entitlement combination to package number 1.
		for (ShoppingCartSalesPromotion scSalesPromo : shoppingCartSalesPromotions) {
            ArrayList<SalesPromoCombinationDTO> promoCombis = new ArrayList<SalesPromoCombinationDTO>();

                    for (SalesPromoCombinationDTO aCombi : scSalesPromo.getSalesPromoCombinations()) {
                            aCombi.setPackageNumber(1);
                            promoCombis.add(aCombi);
                    }
            scSalesPromo.setSalesPromoCombinations(promoCombis.toArray(new SalesPromoCombinationDTO[promoCombis.size()]));
            al.add(scSalesPromo);
		}
		
		shoppingCartEntitlements = al.toArray(new ShoppingCartSalesPromotion[al.size()]);
		
		// Remove selected entitlements that are no longer offered
		for (int i = this.selectedEntitlementDtos.size() - 1; i >= 0; --i) {
			SalesPromoCombinationDTO currCombi = this.selectedEntitlementDtos.get(i);
			
			String keyCurr = currCombi.getSalesPromotionId() + "|" + currCombi.getSalesPromotionKey();
    		
			boolean isFound = false;
	        for (ShoppingCartSalesPromotion spcs : shoppingCartSalesPromotions) {
				for (SalesPromoCombinationDTO spc : spcs.getSalesPromoCombinations()) {
		    		String keyNew = spc.getSalesPromotionId() + "|" + spc.getSalesPromotionKey();
					if (keyCurr.equals(keyNew)) {
						isFound = true;
						break;
					}
				}
	        }
	        if (!isFound) {
	        	this.selectedEntitlementDtos.remove(i);
	        }
		}
		
		// Quantum pairs, and with them the parsed cache, are replaced only when the cart supplies
		// them. Otherwise the earlier pairs stay in force.
		if (shoppingCart.getFreeGiftPromotionQuantums() != null) {
			setEntitlementPromotionIdAndQuantumPairs(shoppingCart.getFreeGiftPromotionQuantums());
		}
		
		// Update combi qty
		for (ShoppingCartSalesPromotion scSalesPromo : al) {
			for (SalesPromoCombinationDTO combi : scSalesPromo.getSalesPromoCombinations()) {
				if (shoppingCart.getFreeGiftProducts() != null) {
					for (ShoppingCartProduct fgProduct : shoppingCart.getFreeGiftProducts()) {
						if (fgProduct.getSalesPromotionId().equals(combi.getSalesPromotionId()) && 
								fgProduct.getSalesPromotionKey().equals(combi.getSalesPromotionKey())) {
							combi.setQty(fgProduct.getSalesPromotionQty());
							break;
						}
					}
				}
			}
		}
		
		// Populate the package number of each selected entitlement and drop those without a quantum
		for (int i = Global.shoppingCartModel.selectedEntitlementDtos.size() - 1; i >= 0; --i) {
			SalesPromoCombinationDTO addedDTO = Global.shoppingCartModel.selectedEntitlementDtos.get(i);
			// Global.promotionCombiHashtable is keyed with "_" between id and key, unlike the "|"
			// keys used in this class.
			SalesPromoCombinationDTO promoCombiDto = Global.promotionCombiHashtable.get(addedDTO.getSalesPromotionId() + "_" + addedDTO.getSalesPromotionKey());
			if (promoCombiDto != null) {
				addedDTO.setPackageNumber(promoCombiDto.getPackageNumber());
			}
			
			boolean atLeastHasOneQuantum = false;
			boolean foundPromotionIdInShoppingCartEntitlements = false;
			for (ShoppingCartSalesPromotion scSalesPromotion : al) {
				if (scSalesPromotion.getPromotionId().equals(addedDTO.getSalesPromotionId())) {
					// The first read after new pairs were set parses them into the cache.
					Integer quantum = getEntitlementPromotionIdAndQuantumHashtable().get(scSalesPromotion.getPromotionId());
					if (quantum != null && quantum.intValue() > 0) {
						atLeastHasOneQuantum = true;
					}
					foundPromotionIdInShoppingCartEntitlements = true;
				}
			}
			if (!atLeastHasOneQuantum || !foundPromotionIdInShoppingCartEntitlements) {
				Global.shoppingCartModel.selectedEntitlementDtos.remove(i);
			}
		}
		
		this.suggestedPromotions = shoppingCart.getSuggestedPromotions();
		
		// A missing invoice keeps the previous one. A zero grand total clears the payment mode.
		if (invoiceDto != null) {
			paymentSummaryInvoiceDto = invoiceDto;
			if (invoiceDto.getGrandTotal() == 0) {
				paymentModeDto = null;
			}
		}
	}

	public String getBuyForChoice() {
		return buyForChoice;
	}

	public void setBuyForChoice(String buyForChoice) {
		this.buyForChoice = buyForChoice;
	}

	public String getBuyForMemberId() {
		return buyForMemberId;
	}

	public void setBuyForMemberId(String buyForMemberId) {
		this.buyForMemberId = buyForMemberId;
	}

	public String getBuyForMemberCode() {
		return buyForMemberCode;
	}

	public void setBuyForMemberCode(String buyForMemberCode) {
		this.buyForMemberCode = buyForMemberCode;
	}

	public String getBuyForMemberName() {
		return buyForMemberName;
	}

	public void setBuyForMemberName(String buyForMemberName) {
		this.buyForMemberName = buyForMemberName;
	}

	public boolean isTermsAcceptanceTW() {
		return termsAcceptanceTW;
	}

	public void setTermsAcceptanceTW(boolean termsAcceptanceTW) {
		this.termsAcceptanceTW = termsAcceptanceTW;
	}

	/**
	 * Returns a new array on each call, but the wrappers in it are the live cart objects.
	 */
	public DataWrapper[] getShoppingCartItems() {
		return shoppingCartItems.toArray(new DataWrapper[0]);
	}

	/**
	 * Rebuilds only the two lookup hashtables from the array and does not replace the list. For
	 * duplicate keys the later entry wins.
	 */
	public void setShoppingCartItems(DataWrapper[] shoppingCartItems) {
		this.shoppingCartProductHashtable = new Hashtable<String,ShoppingCartProduct>();
		this.salesPromoCombinationDtoHashtable = new Hashtable<String,SalesPromoCombinationDTO>();
		for (DataWrapper dw : shoppingCartItems) {
			Object data = dw.getData();
			if (data instanceof ShoppingCartProduct) {
				ShoppingCartProduct scProduct = (ShoppingCartProduct) data;
				this.shoppingCartProductHashtable.put(scProduct.getProductId(), scProduct);
			} else if (data instanceof SalesPromoCombinationDTO) {
				SalesPromoCombinationDTO salesPromoCombinationDTO = (SalesPromoCombinationDTO) data;
				this.salesPromoCombinationDtoHashtable.put(salesPromoCombinationDTO.getSalesPromotionId() + "|" + salesPromoCombinationDTO.getSalesPromotionKey(), salesPromoCombinationDTO);
			}
		}
	}
	
	/**
	 * Adopts the caller's list by reference and then indexes it. Later edits made directly to that
	 * list are not indexed until this is called again.
	 */
	public void setShoppingCartItems(ArrayList<DataWrapper> shoppingCartItemsArrayList) {
		this.shoppingCartItems = shoppingCartItemsArrayList;
		setShoppingCartItems(shoppingCartItemsArrayList.toArray(new DataWrapper[shoppingCartItemsArrayList.size()]));
	}

	public boolean isEventInCountryStore() {
		return eventInCountryStore;
	}

	public void setEventInCountryStore(boolean eventInCountryStore) {
		this.eventInCountryStore = eventInCountryStore;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public String getProductVoucherDesc() {
		return productVoucherDesc;
	}
	
	public VoucherRedemptionDTO[] getProductVoucherRedemptionDtos() {
		return productVoucherRedemptionDtos;
	}
	
	public ShoppingCartSalesPromotion[] getShoppingCartEntitlements() {
		return shoppingCartEntitlements;
	}

	public String getDocumentScopeSalesPromotionId() {
		return documentScopeSalesPromotionId;
	}

	public void setDocumentScopeSalesPromotionId(
			String documentScopeSalesPromotionId) {
		this.documentScopeSalesPromotionId = documentScopeSalesPromotionId;
	}

	public String[] getDocumentScopeErrorMessages() {
		return documentScopeErrorMessages;
	}

	/**
	 * Returns a copy array; the DTOs in it are the live selections.
	 */
	public SalesPromoCombinationDTO[] getSelectedEntitlementDtos() {
		return selectedEntitlementDtos.toArray(new SalesPromoCombinationDTO[selectedEntitlementDtos.size()]);
	}

	/**
	 * The list is adopted by reference, and refreshModel and setEntitlementQty later change it in
	 * place.
	 */
	public void setSelectedEntitlementDtos(ArrayList<SalesPromoCombinationDTO> selectedEntitlementDtos) {
		this.selectedEntitlementDtos = selectedEntitlementDtos;
	}

	public String[] getEntitlementPromotionIdAndQuantumPairs() {
		return entitlementPromotionIdAndQuantumPairs;
	}

	/**
	 * Swapping in a new, empty cache makes the next read of the hashtable parse the new pairs.
	 */
	public void setEntitlementPromotionIdAndQuantumPairs(String[] entitlementPromotionIdAndQuantumPairs) {
		this._entitlementPromotionIdAndQuantumHashtable = new Hashtable<String,Integer>();
		this.entitlementPromotionIdAndQuantumPairs = entitlementPromotionIdAndQuantumPairs;
	}

	/**
	 * Parses lazily: each pair is split on "|", the first part becomes the promotion id and the
	 * second is parsed as an Integer. For example, "P1|3" maps P1 to 3. A later pair with the same
	 * id overwrites an earlier one. A quantum that is not a whole number throws
	 * NumberFormatException. An empty pairs array leaves the cache empty, so it is checked again
	 * on each call.
	 */
	public Hashtable<String,Integer> getEntitlementPromotionIdAndQuantumHashtable() {
		if (_entitlementPromotionIdAndQuantumHashtable.size() == 0) {
			for (int i = 0; i < this.entitlementPromotionIdAndQuantumPairs.length; ++i) {
				String entitlementPromotionIdAndQuantumPair = this.entitlementPromotionIdAndQuantumPairs[i];
				String[] pairArray = StringTools.splitLine(entitlementPromotionIdAndQuantumPair, "|"); 
				String promotionId = pairArray[0];
				String quantumStr = pairArray[1];
				_entitlementPromotionIdAndQuantumHashtable.put(promotionId, new Integer(quantumStr));
			}			
		}
		return _entitlementPromotionIdAndQuantumHashtable;
	}

	public SalesPromotionDTO[] getSuggestedPromotions() {
		return suggestedPromotions;
	}

	public CountryDTO getShippingCountryDto() {
		return shippingCountryDto;
	}

	public void setShippingCountryDto(CountryDTO shippingCountryDto) {
		this.shippingCountryDto = shippingCountryDto;
	}

	public ShippingMethodDTO getShippingMethodDto() {
		return shippingMethodDto;
	}

	public void setShippingMethodDto(ShippingMethodDTO shippingMethodDto) {
		this.shippingMethodDto = shippingMethodDto;
	}

	public MemberAddressDTO getMemberShippingAddressDto() {
		return memberShippingAddressDto;
	}

	public void setMemberShippingAddressDto(MemberAddressDTO memberShippingAddressDto) {
		this.memberShippingAddressDto = memberShippingAddressDto;
	}

	public EntityDTO getSelfPickupEntityDto() {
		return selfPickupEntityDto;
	}

	public void setSelfPickupEntityDto(EntityDTO selfPickupEntityDto) {
		this.selfPickupEntityDto = selfPickupEntityDto;
	}

	public EntityDTO[] getSelfCollectEntityDtos() {
		return selfCollectEntityDtos;
	}

	public void setSelfCollectEntityDtos(EntityDTO[] selfCollectEntityDtos) {
		this.selfCollectEntityDtos = selfCollectEntityDtos;
	}

	public String getPickupPersonName() {
		return pickupPersonName;
	}

	public void setPickupPersonName(String pickupPersonName) {
		this.pickupPersonName = pickupPersonName;
	}

	public String getPickupPersonMobileIDDCode() {
		return pickupPersonMobileIDDCode;
	}

	public void setPickupPersonMobileIDDCode(String pickupPersonMobileIDDCode) {
		this.pickupPersonMobileIDDCode = pickupPersonMobileIDDCode;
	}

	public String getPickupPersonMobileNumber() {
		return pickupPersonMobileNumber;
	}

	public void setPickupPersonMobileNumber(String pickupPersonMobileNumber) {
		this.pickupPersonMobileNumber = pickupPersonMobileNumber;
	}

	public String getSelfCollectSelectedDate() {
		return selfCollectSelectedDate;
	}

	public void setSelfCollectSelectedDate(String selfCollectSelectedDate) {
		this.selfCollectSelectedDate = selfCollectSelectedDate;
	}

	public String getSelfCollectSelectedTimeslot() {
		return selfCollectSelectedTimeslot;
	}

	public void setSelfCollectSelectedTimeslot(String selfCollectSelectedTimeslot) {
		this.selfCollectSelectedTimeslot = selfCollectSelectedTimeslot;
	}

	public String getSelfCollectSelectedDateId() {
		return selfCollectSelectedDateId;
	}

	public void setSelfCollectSelectedDateId(String selfCollectSelectedDateId) {
		this.selfCollectSelectedDateId = selfCollectSelectedDateId;
	}

	public String getSelfCollectSelectedTimeslotId() {
		return selfCollectSelectedTimeslotId;
	}

	public void setSelfCollectSelectedTimeslotId(String selfCollectSelectedTimeslotId) {
		this.selfCollectSelectedTimeslotId = selfCollectSelectedTimeslotId;
	}

	public String getThirdPartyPickupLocationName() {
		return thirdPartyPickupLocationName;
	}

	public void setThirdPartyPickupLocationName(String thirdPartyPickupLocationName) {
		this.thirdPartyPickupLocationName = thirdPartyPickupLocationName;
	}

	public String getThirdPartyPickupLocationCode() {
		return thirdPartyPickupLocationCode;
	}

	public void setThirdPartyPickupLocationCode(String thirdPartyPickupLocationCode) {
		this.thirdPartyPickupLocationCode = thirdPartyPickupLocationCode;
	}

	public String getThirdPartyPickupLocationAddress() {
		return thirdPartyPickupLocationAddress;
	}

	public void setThirdPartyPickupLocationAddress(
			String thirdPartyPickupLocationAddress) {
		this.thirdPartyPickupLocationAddress = thirdPartyPickupLocationAddress;
	}

	public String getPickupExternalEntityBranchId() {
		return pickupExternalEntityBranchId;
	}

	public void setPickupExternalEntityBranchId(String pickupExternalEntityBranchId) {
		this.pickupExternalEntityBranchId = pickupExternalEntityBranchId;
	}

	public InvoiceDTO getPaymentSummaryInvoiceDto() {
		return paymentSummaryInvoiceDto;
	}

	public boolean isUseEXSWalletForPayment() {
		return useEXSWalletForPayment;
	}

	public void setUseEXSWalletForPayment(boolean useEXSWalletForPayment) {
		this.useEXSWalletForPayment = useEXSWalletForPayment;
	}

	public double getExsWalletUtilisedAmount() {
		return exsWalletUtilisedAmount;
	}

	public void setExsWalletUtilisedAmount(double exsWalletUtilisedAmount) {
		this.exsWalletUtilisedAmount = exsWalletUtilisedAmount;
	}

	/**
	 * May be null after refreshModel saw a zero grand total.
	 */
	public PaymentModeDTO getPaymentModeDto() {
		return paymentModeDto;
	}

	public void setPaymentModeDto(PaymentModeDTO paymentModeDto) {
		this.paymentModeDto = paymentModeDto;
	}

	public GovtInvoiceReferenceTypeDTO getGovtInvoiceReferenceTypeDto() {
		return govtInvoiceReferenceTypeDto;
	}

	public void setGovtInvoiceReferenceTypeDto(GovtInvoiceReferenceTypeDTO govtInvoiceReferenceTypeDto) {
		this.govtInvoiceReferenceTypeDto = govtInvoiceReferenceTypeDto;
	}

	public String getGovtInvoiceReference() {
		return govtInvoiceReference;
	}

	public void setGovtInvoiceReference(String govtInvoiceReference) {
		this.govtInvoiceReference = govtInvoiceReference;
	}
	
	public String getPaymentGatewayRetCode() {
		return paymentGatewayRetCode;
	}

	public void setPaymentGatewayRetCode(String paymentGatewayRetCode) {
		this.paymentGatewayRetCode = paymentGatewayRetCode;
	}

	public String getFailedOrderId() {
		return failedOrderId;
	}

	public void setFailedOrderId(String failedOrderId) {
		this.failedOrderId = failedOrderId;
	}
	
	public String getPaymentGatewayErrorMessage() {
		return paymentGatewayErrorMessage;
	}

	public void setPaymentGatewayErrorMessage(String paymentGatewayErrorMessage) {
		this.paymentGatewayErrorMessage = paymentGatewayErrorMessage;
	}

	public VoucherRedemptionDTO[] getSalesPromotionVoucherRedemptionDtos() {
		return salesPromotionVoucherRedemptionDtos;
	}

	/**
	 * refreshModel and clearShoppingCartItems also replace this array.
	 */
	public void setSalesPromotionVoucherRedemptionDtos(
			VoucherRedemptionDTO[] salesPromotionVoucherRedemptionDtos) {
		this.salesPromotionVoucherRedemptionDtos = salesPromotionVoucherRedemptionDtos;
	}
	
	
}
