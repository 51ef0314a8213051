/*
 * Shows a quantity control that a parent view hosts at one of its edges or corners, and writes
 * quantity changes to Global.shoppingCartModel. buildUI creates the add-to-cart button, the '-'
 * and '+' buttons and a numeric field, and wires their taps and edit events to the handlers below.
 * When a handler changes qty, it pushes qty to the cart model and calls refreshView with the
 * control that caused the change. refreshUI takes that control as uiView and uses it to decide
 * whether to regenerate the cart session token, which controls to show, how wide the tray is,
 * where it sits in the parent and whether to notify mainController. An edit of the field runs
 * begin, then qtyFieldDidChange, then end, and these share lastQty and isEditing.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.bw.core.dto.SalesPromoCombinationDTO;
import com.bw.core.dto.VoucherRedemptionDTO;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIEdgeInsets;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UITextField;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.QtyTrayAlignment;
import com.beltano.bwlmobile.R;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.misc.NumberTools;

/**
 * Quantity tray pinned to an edge or corner of parentView. When qty is zero and
 * showCartIconWhenZeroQty is set, it shows only the add-to-cart button; otherwise it shows '-', an
 * editable field and '+'. Every qty change goes to Global.shoppingCartModel for the first
 * non-null of cartItem, productVoucherRedemption and entitlementItem.
 */
public class QtyTray_View extends AbstractStandardView
{
   public Object cartItem = null; // could be null
   /**
    * Voucher number entered as a promotion filter. When it is non-empty and cartItem is a
    * SalesPromoCombinationDTO, adding registers a voucher redemption under it, and dropping to
    * zero removes the redemptions for that promotion.
    */
   public String salesPromotionFilterInput = "";
   public VoucherRedemptionDTO productVoucherRedemption = null; // could be null
   public SalesPromoCombinationDTO entitlementItem = null;
   public int qty = 0;
   /**
    * Upper bound for '+' and for typed values. Its digit count also caps how many typed digits are
    * kept; for example, 99 keeps two.
    */
   public int maximumQty = 99;
   public boolean showCartIconWhenZeroQty = true;
   /**
    * When false, '-' stops at 1, and a typed value of zero or less reverts to the previous qty.
    */
   public boolean allowZeroQty = true;
   /**
    * Read by refreshUI on every refresh to show or hide '-' and '+' and to enable or disable the
    * field.
    */
   public boolean allowChangeQty = true;

   /**
    * rightPadding and leftPadding shift the tray inwards from the parent's edge, and only for the
    * right and left alignments.
    */
   public float rightPadding = 0;
   public float leftPadding = 0;

   /**
    * Required: buildUI throws without it, and refreshUI reads its frame to position the tray.
    */
   public UIView parentView = null;

   public int fillColour = Global.color_beige(); // background fill of the tray

   /**
    * Set only through alignToParentView. refreshUI switches on it, and a switch on a null enum
    * throws NullPointerException, so it must be set before a refresh with a laid-out parent.
    */
   private QtyTrayAlignment alignment = null;

   private UIButton addToCartButton = new UIButton();
   private UIButton minusQtyButton = new UIButton();
   private UITextField qtyTextField = new UITextField();
   private UIButton plusQtyButton = new UIButton();

   /**
    * Qty shown when the current edit began. It is restored when the edit leaves the field empty or
    * gives an invalid value, and set to -1 once the edit ends.
    */
   private int lastQty = 0;  //not to be confused with 'qty' declared above

   /**
    * Lets refreshUI compute the horizontal origin only on the first positioned refresh. After
    * that, only the add-to-cart and collapse branches move the tray sideways.
    */
   private boolean firstTime = true;
   /**
    * True only while setQty refreshes, so that refreshUI collapses the tray to the cart button
    * when qty is set to zero from outside.
    */
   private boolean qtyHasChanged = false;

   /**
    * Set when the field gains focus and cleared on commit, so the focus loss that follows an
    * editor action does not commit a second time.
    */
   private boolean isEditing = false;


   //---------------------------------------------------------
   // METHOD    maxQtyString
   //
   // FUNCTION  The digit string of the maximum qty allowed
   //           in the qty field
   //---------------------------------------------------------

   private String maxQtyString()
   {
      // Its length limits how many digits qtyFieldDidChange keeps from the field.
      return ""+this.maximumQty;
   }


   @Override
   public void buildUI()
   {
      // The parent must be known before building, because layout positions the tray relative to
      // it.
      if(this.parentView==null)
         throw new RuntimeException("Parent View must be set");

      //------------------------------------------------
      // add to cart button
      //------------------------------------------------

      this.addToCartButton.setViewId( this.getViewId() );
      this.addToCartButton.setImage         (R.drawable.add_to_cart);
      this.addToCartButton.setImageEdgeInsets(new UIEdgeInsets( 0, 0 , 0, 0 ) );
      // Taps go to private handlers that update qty and the cart model, then refresh with the
      // tapped control.
      this.addToCartButton.setOnTapResponder(v -> this.addToCartButtonTouchUpInside());


      //------------------------------------------------
      // minus button
      //------------------------------------------------

      this.minusQtyButton.setViewId( this.getViewId() );

      this.minusQtyButton.setMaxLines (1);
      this.minusQtyButton.setTextColor(Color.WHITE);

      this.minusQtyButton.setIncludeFontPadding(false);
      this.minusQtyButton.setPadding( 0,0,0,0 );

      this.minusQtyButton.setGravity(Gravity.CENTER);

      this.minusQtyButton.setTitle("-");
      this.minusQtyButton.setTypeface (Typeface.SANS_SERIF, Typeface.BOLD);

      this.minusQtyButton.setTextSize(Global.qtyTrayPlusMinusFontSize());

      this.minusQtyButton.setOnTapResponder(v -> this.minusProductUnitButtonTouchUpInside());


      //------------------------------------------------
      // qty textfield
      //
      // Editable field holding the current qty
      //------------------------------------------------

      this.qtyTextField.setViewId( this.getViewId() );

      this.qtyTextField.setTextAlignment( View.TEXT_ALIGNMENT_CENTER );

      // Numeric input only; qtyFieldDidChange still clips the length and clamps to the maximum.
      this.qtyTextField.setInputType( InputType.TYPE_CLASS_NUMBER );

      // --Event handlers

      this.qtyTextField.setOnFocusChangeListener((view, hasFocus) ->
      {
         // Losing focus commits only if an edit is in progress. Gaining focus starts an edit,
         // which saves lastQty and clears the field.
         if(!hasFocus)
         {
            if (this.isEditing==true)
            {
               // The text is clipped and clamped before textFieldDidEndEditing compares it with
               // lastQty.
               qtyFieldDidChange();

               this.textFieldDidEndEditing(QtyTray_View.this.qtyTextField);
            }
         }
         else
         {
            this.textFieldDidBeginEditing(QtyTray_View.this.qtyTextField);
         }
      });

      this.qtyTextField.setOnEditorActionListener ((v, actionId, event) ->
      {
         // Next, Done and Previous commit the edit the same way focus loss does, then the field
         // gives up its focus (isEditing is false by then, so that focus loss does nothing), so
         // that the next tap into the field begins a new edit.
         if(actionId == EditorInfo.IME_ACTION_NEXT ||
            actionId == EditorInfo.IME_ACTION_DONE ||
            actionId == EditorInfo.IME_ACTION_PREVIOUS ) {

            AndroidTools.hideKeyboard(qtyTextField);

            if (this.isEditing == true)
            {
               this.qtyFieldDidChange();

               this.textFieldDidEndEditing(this.qtyTextField);
            }
            this.qtyTextField.clearFocus();
         }

         return false; //not processed
      });

      this.qtyTextField.addTextChangedListener( new TextWatcher()
      {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after)
         {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count)
         {

         }

         @Override
         public void afterTextChanged(Editable s)
         {
         }
      });

      this.qtyTextField.setPadding( 0,0,0,0 );
      this.qtyTextField.setBackground(null);

      this.qtyTextField.setSingleLine();
      // Done is one of the actions the editor listener commits on.
      this.qtyTextField.setImeOptions(EditorInfo.IME_ACTION_DONE);

      this.qtyTextField.setSelectAllOnFocus(true);

      // --Event handlers -- end


      //------------------------------------------------
      // plus button
      //------------------------------------------------

      this.plusQtyButton.setViewId ( this.getViewId() );

      this.plusQtyButton.setMaxLines (1);
      this.plusQtyButton.setTextColor(Color.WHITE);

      this.plusQtyButton.setIncludeFontPadding(false);
      this.plusQtyButton.setPadding( 0,0,0,0 );

      this.plusQtyButton.setGravity(Gravity.CENTER);

      this.plusQtyButton.setTitle         ("+");
      this.plusQtyButton.setTypeface (Typeface.SANS_SERIF, Typeface.BOLD);

      this.plusQtyButton.setTextSize(Global.qtyTrayPlusMinusFontSize());

      this.plusQtyButton.setOnTapResponder(v -> this.plusProductUnitButtonTouchUpInside());

      this.addSubview( this.addToCartButton );

      this.addSubview( this.minusQtyButton );
      this.addSubview( this.qtyTextField );
      this.addSubview( this.plusQtyButton );
   }


   @Override
   public void refreshUI(View uiView, boolean forceRedraw, boolean changeFrame)
   {
      // A refresh caused by any tray control regenerates the shopping cart session token.
      // Refreshes with null or the tray itself do not.
      if (uiView == this.qtyTextField ||
          uiView == this.addToCartButton ||
          uiView == this.plusQtyButton ||
          uiView == this.minusQtyButton)
         UserSessionManager.generateShoppingCartSessionToken();

      //------------------------------------------------
      // add to cart button status
      //
      //  Shows either the add to cart button or the
      //  '-' button, the textfield and the '+' button
      //------------------------------------------------

      if(this.qty == 0 && this.showCartIconWhenZeroQty)
      {
         // Zero qty with the cart icon enabled collapses the tray to the add-to-cart button alone.
         this.addToCartButton.setVisibility( View.VISIBLE );
         this.minusQtyButton.setVisibility( View.INVISIBLE);
         this.qtyTextField  .setVisibility( View.INVISIBLE);
         this.plusQtyButton .setVisibility( View.INVISIBLE);
      }
      else
      {
         this.addToCartButton.setVisibility( View.INVISIBLE);
         this.minusQtyButton .setVisibility( View.VISIBLE);
         this.qtyTextField   .setVisibility( View.VISIBLE);
         this.plusQtyButton  .setVisibility( View.VISIBLE);
      }

      // Once the quantity controls are shown, allowChangeQty can still hide '-' and '+' and lock
      // the field, leaving a read-only count.
      if(this.addToCartButton.getVisibility() == View.INVISIBLE)
      {
         if(this.allowChangeQty)
         {
            this.minusQtyButton.setVisibility( View.VISIBLE );
            this.plusQtyButton .setVisibility( View.VISIBLE );
            this.qtyTextField.setEnabled(true);
         }
         else
         {
            this.minusQtyButton.setVisibility( View.INVISIBLE );
            this.plusQtyButton .setVisibility( View.INVISIBLE );
            this.qtyTextField.setEnabled(false);
         }
      }


      // width and height of the buttons are both Global.qtyTrayIconSize()
      float addToCartButtonWidth  = Global.qtyTrayIconSize();
      float addToCartButtonHeight = addToCartButtonWidth;

      // Margins scale with the icon size. For example, an icon size of 40 gives an x offset of 8,
      // a y offset of 12 and a tray height of 40 + 2*12 = 64.
      float atcBtnXOffset         = addToCartButtonWidth * 0.2f;
      float atcBtnYOffset         = atcBtnXOffset * 1.5f;

      //------------------------------------------------
      // setFrame for horizontal qty tray
      //
      //     x-offset
      //        |
      //        v
      //     ___________________________
      //    |  __ ___ ___ ___ __        |
      //    | |  |   |   |   |  |       |
      //    | |  |   |   |   |  |       |
      //    | |__|___|___|___|__|       |
      //    |___________________________|
      //
      //------------------------------------------------

      UIFont font = new UIFont( Global.font_bold_name(), Global.qtyTrayFontSize());
      this.qtyTextField.setFont( font );

      this.qtyTextField.setTextColor(Global.color_navy_blue());
      this.qtyTextField.setText(""+this.qty);

      //Allow width for any setting up to maximum possible
      float textWidth = 0;
      // Below the maximum, the field is sized for the maximum's digits, so the tray keeps its
      // width as qty grows; for example, qty 5 with maximum 99 is sized for "99".
      if(this.qty< this.maximumQty)
         textWidth = this.qtyTextField.optimalWidth(""+this.maximumQty);
      else
         textWidth = this.qtyTextField.optimalWidth(this.qtyTextField.getText().toString());

      textWidth += 4;

      //------------------------------------------
      // Trays placed left or right of the item
      // get no extra padding
      //------------------------------------------

      float atcPadding = (this.alignment == QtyTrayAlignment.right || this.alignment == QtyTrayAlignment.left) ? 0 : 10.0f * atcBtnXOffset;

      //------------------------------------------
      // Width calculation
      //------------------------------------------

      float trayContentWidth = this.qtyTextField.getFrameWidth() + 2*addToCartButtonWidth + 2*atcBtnXOffset; // without padding
      // Corner trays add atcPadding of ten x offsets (80 in the example) to the content width;
      // left and right trays add none, so their width equals the content width. trayContentWidth
      // reads the field's frame width before this pass sets it below, so a change in textWidth
      // reaches the tray width on the next refresh.
      float trayWidth        = trayContentWidth + atcPadding;

      this.setFrameWidth(trayWidth);

      //------------------------------------------------
      // Height
      //------------------------------------------------

      float trayHeight = addToCartButtonHeight + (2*atcBtnYOffset);

      this.setFrameHeight(trayHeight);

      //------------------------------------------
      // Layout of '-', textfield and '+'
      //------------------------------------------

      if (this.alignment == QtyTrayAlignment.bottomRight || this.alignment == QtyTrayAlignment.topRight || this.alignment == QtyTrayAlignment.right)
      {
         // Right-side trays lay out '-', the field and '+' from the tray's left edge, so any
         // padding stays to their right.
         this.minusQtyButton.setFrame( new CGRect( atcBtnXOffset,                      atcBtnYOffset, addToCartButtonWidth, addToCartButtonHeight ));
         this.qtyTextField  .setFrame( new CGRect( this.minusQtyButton.getFrameMaxX(), atcBtnYOffset, textWidth,            addToCartButtonHeight ));
         this.plusQtyButton .setFrame( new CGRect( this.qtyTextField.getFrameMaxX(),   atcBtnYOffset, addToCartButtonWidth, addToCartButtonHeight ));
      }
      else if (this.alignment == QtyTrayAlignment.bottomLeft || this.alignment == QtyTrayAlignment.topLeft || this.alignment == QtyTrayAlignment.left)
      {
         // Left-side trays lay them out leftwards from the tray's right edge, so the padding stays
         // on the left; '+' starts at trayWidth - x offset - icon width.
         this.plusQtyButton .setFrame( new CGRect( trayWidth - atcBtnXOffset - addToCartButtonWidth,                    atcBtnYOffset, addToCartButtonWidth, addToCartButtonHeight ));
         this.qtyTextField  .setFrame( new CGRect( this.plusQtyButton.getFrameMinX() - textWidth,                       atcBtnYOffset, textWidth,            addToCartButtonHeight ));
         this.minusQtyButton.setFrame( new CGRect( this.qtyTextField.getFrameMinX() - addToCartButtonWidth,             atcBtnYOffset, addToCartButtonWidth, addToCartButtonHeight ));
      }

      // if the parent is null don't do any parent relative operations
      if(this.parentView!=null)
      {
         CGRect parentFrame = this.parentView.getFrame();

         // The tray is positioned only for general refreshes (null or the tray) or ones from the
         // field or '-', and only once the parent has a non-zero size.
         if
         (
            (uiView == null  ||
            (uiView == this)
          || (uiView == this.qtyTextField)
          || (uiView == this.minusQtyButton))
          && parentFrame.width != 0 &&
             parentFrame.height != 0
         )
         {
           // The horizontal origin is computed once. Later refreshes keep it unless the
           // add-to-cart or collapse branches below move it.
           if(this.firstTime)
           {
            switch(this.alignment)
            {
              case  bottomRight:
              {
                // Collapsed, only the icon plus two margins lie inside the parent's width, and the
                // rest of the tray extends past its right edge. Expanded, the content width lies
                // inside it.
                if(this.showCartIconWhenZeroQty && this.qty==0)
                   this.setFrameOriginX(parentFrame.width - addToCartButtonWidth - 2*atcBtnYOffset);
                else
                   this.setFrameOriginX(parentFrame.width - trayContentWidth);
                break;
              }
              case bottomLeft:
              {
                // Left corners use negative origins. Expanded, -trayWidth + trayContentWidth
                // equals -atcPadding (-80 in the example), which puts the padding beyond the
                // parent's left edge; collapsed, only the icon and its margins remain inside.
                if (this.showCartIconWhenZeroQty && this.qty==0)
                    this.setFrameOriginX(-trayWidth +       addToCartButtonWidth  + 2*atcBtnYOffset );
                else
                    this.setFrameOriginX(-trayWidth + trayContentWidth);
                break;
              }
              case topRight:
              {
                if (this.showCartIconWhenZeroQty && this.qty==0)
                    this.setFrameOriginX(parentFrame.width - addToCartButtonWidth - 2*atcBtnXOffset);
                else
                    this.setFrameOriginX(parentFrame.width - trayContentWidth);
                break;
              }
              case topLeft:
              {
                if (this.showCartIconWhenZeroQty && this.qty==0)
                    this.setFrameOriginX(-trayWidth +       addToCartButtonWidth  + 2*atcBtnXOffset );
                else
                    this.setFrameOriginX(-trayWidth + trayContentWidth);
                break;
              }
              case right:
              {
                // Right alignment is measured from rightPadding inside the parent's right edge.
                if (this.showCartIconWhenZeroQty && this.qty==0)
                    this.setFrameOriginX(parentFrame.width - addToCartButtonWidth - 2*atcBtnXOffset - this.rightPadding); //from right edge of originating raw data table item
                else
                    this.setFrameOriginX(parentFrame.width - trayContentWidth - this.rightPadding);
                break;
              }
              case left:
              {
                if (this.showCartIconWhenZeroQty && this.qty==0)
                {
                    this.setFrameOriginX(-trayWidth +       addToCartButtonWidth  + 2*atcBtnXOffset + this.leftPadding );
                    // For left alignment, the add-to-cart button sits at the tray's right end,
                    // which is the part inside the parent.
                    this.addToCartButton.setFrame(new CGRect(this.getFrameWidth() - atcBtnXOffset - addToCartButtonWidth,  atcBtnYOffset, addToCartButtonWidth,  addToCartButtonHeight));
                }
                else
                    this.setFrameOriginX(this.leftPadding);
                break;
              }
            }

            // Cleared only after a positioned refresh, so refreshes made before the parent is laid
            // out do not use up the first placement.
            this.firstTime = false;
           }

            // vertical offset of the drawn background shape
            float shapeYOffset = 0;

            // Corner trays set the vertical origin on each positioned refresh and place the
            // collapsed add-to-cart button at the end of the tray that lies inside the parent.
            switch(this.alignment)
            {
               case bottomRight:
               {
                 if (this.showCartIconWhenZeroQty && this.qty==0)
                 {
                     this.addToCartButton.setFrame(new CGRect(atcBtnYOffset,  atcBtnYOffset, addToCartButtonWidth,  addToCartButtonHeight));
                 }
                 // Bottom trays sit flush with the parent's bottom edge; for example, a parent 300
                 // high and a tray 64 high give y = 236.
                 float trayYOffset = parentFrame.height - addToCartButtonHeight - 2*atcBtnYOffset;
                 this.setFrameOriginY( trayYOffset );
                 break;
               }
               case bottomLeft:
               {
                 if (this.showCartIconWhenZeroQty && this.qty==0)
                 {
                      this.addToCartButton.setFrame(new CGRect(this.getFrameWidth() - atcBtnXOffset - addToCartButtonWidth,  atcBtnYOffset, addToCartButtonWidth,  addToCartButtonHeight));
                 }
                 float trayYOffset = parentFrame.height - addToCartButtonHeight - 2*atcBtnYOffset;
                 this.setFrameOriginY( trayYOffset );
                 break;
               }
               case topRight:
               {
                 if (this.showCartIconWhenZeroQty && this.qty==0)
                 {
                     this.addToCartButton.setFrame(new CGRect(atcBtnXOffset,  atcBtnYOffset, addToCartButtonWidth,  addToCartButtonHeight));
                 }
                 this.setFrameOriginY( 0 );
                 // Top trays start at y 0, and the background shape is moved up by one tray
                 // height.
                 shapeYOffset = 0 -    this.getFrameHeight();
                 break;
               }
               case topLeft:
               {
                 if (this.showCartIconWhenZeroQty && this.qty==0)
                 {
                     this.addToCartButton.setFrame(new CGRect(this.getFrameWidth() - atcBtnXOffset - addToCartButtonWidth,  atcBtnYOffset, addToCartButtonWidth,  addToCartButtonHeight));
                 }
                 this.setFrameOriginY( 0 );
                 shapeYOffset = 0 -    this.getFrameHeight();
                 break;
               }
            }

            // Left and right trays keep their vertical origin; only the collapsed add-to-cart
            // button is placed here.
            switch(this.alignment)
            {
               case right:
               {
                  if (this.showCartIconWhenZeroQty && this.qty==0)
                  {
                     this.addToCartButton.setFrame( new CGRect(atcBtnXOffset, atcBtnYOffset, addToCartButtonWidth, addToCartButtonHeight));
                  }
                  break;
               }
               case left:
               {
                  if (this.showCartIconWhenZeroQty && this.qty==0)
                  {
                    this.addToCartButton.setFrame(new CGRect(this.getFrameWidth() - atcBtnXOffset - addToCartButtonWidth, atcBtnYOffset, addToCartButtonWidth, addToCartButtonHeight));
                  }
                  break;
               }
            }

            // Left and right trays draw a shape of the tray's own size. Corner trays draw one
            // twice as tall, starting at 0 for bottom trays and at minus one height for top trays,
            // so the half that falls outside the tray is the half toward the parent's edge.
            if( this.alignment == QtyTrayAlignment.right || this.alignment == QtyTrayAlignment.left)
               {
                  drawRectangle(0, shapeYOffset, this.getFrameWidth(), this.getFrameHeight(), 0.3f * this.getFrameHeight(), 0,
                                            Global.color_beige(), this.fillColour, 1);
               }
            else
               {
                  drawRectangle(0, shapeYOffset, this.getFrameWidth(), this.getFrameHeight() * 2, 0.4f * this.getFrameHeight(), 0,
                                            Global.color_beige(), this.fillColour, 1);
               }
         }

         // After the add-to-cart tap (qty now 1), the tray slides so its whole content width lies
         // inside the parent, matching the expanded origins above.
         if(uiView == this.addToCartButton)
         {
            if(this.showCartIconWhenZeroQty)
            {
               if (this.alignment == QtyTrayAlignment.bottomRight || this.alignment == QtyTrayAlignment.topRight)
                  this.setFrameOriginX(parentFrame.width - trayContentWidth);
               else if (this.alignment == QtyTrayAlignment.bottomLeft || this.alignment == QtyTrayAlignment.topLeft)
                  this.setFrameOriginX(trayContentWidth - trayWidth);
               else if (this.alignment == QtyTrayAlignment.right)
                  this.setFrameOriginX(parentFrame.width - trayContentWidth - this.rightPadding);
               else if (this.alignment == QtyTrayAlignment.left)
                  this.setFrameOriginX(this.leftPadding + 0);
               else
                  this.setFrameOriginX(0);

               // make the keyboard retreat
               this.qtyTextField.clearFocus();
            }
         }
         else if((uiView == this.minusQtyButton ||
                 uiView == this.qtyTextField ||
                 this.qtyHasChanged) &&
                 this.showCartIconWhenZeroQty &&
                 this.qty==0)
         {
            // When '-', the field or setQty brings qty to zero with the cart icon enabled, the
            // tray slides back so only the icon and its margins remain inside the parent.
            if (this.alignment == QtyTrayAlignment.bottomRight || this.alignment == QtyTrayAlignment.topRight || this.alignment == QtyTrayAlignment.right)
               this.setFrameOriginX(parentFrame.width - addToCartButtonWidth - 2*atcBtnYOffset);
            else if (this.alignment == QtyTrayAlignment.bottomLeft || this.alignment == QtyTrayAlignment.topLeft || this.alignment == QtyTrayAlignment.left)
               this.setFrameOriginX(-trayWidth + addToCartButtonWidth + 2*atcBtnYOffset);
            else
               this.setFrameOriginX(0);
         }

         // Only refreshes caused by a tray control notify mainController's quick view.
         if(uiView == this.addToCartButton || uiView == this.minusQtyButton || uiView == this.plusQtyButton || uiView == this.qtyTextField)
          this.mainController.refreshQuickView(this);
      }
   }


   /**
    * Stores the alignment and re-lays out the tray with itself as the source, but only after
    * initialisation; before that, the alignment is kept for later refreshes.
    */
   public void alignToParentView(QtyTrayAlignment alignment)
   {
      this.alignment = alignment;
      // only refresh once the view has been initialised
      if(this.isInitializationDone())
         refreshView(this, false);
   }



   private void addToCartButtonTouchUpInside()
   {
      // Adding always starts at a quantity of 1.
      this.qty = 1;

      if(this.cartItem != null)
      {
        Global.shoppingCartModel.setQty(this.cartItem, this.qty);
        // For a promotion combination chosen through a voucher filter, a redemption is added only
        // if none exists for the same promotion id, and the whole list is then passed to the cart
        // model as an array.
        if (!salesPromotionFilterInput.isEmpty() && cartItem instanceof SalesPromoCombinationDTO) {
          var item = (SalesPromoCombinationDTO) cartItem;

            // register a voucher redemption for this promotion if there is none yet
            if (!ResourceManager.salesPromotionVoucherRedemptionDtoList.stream().anyMatch(r -> r.getSalesPromotionId().equals(((SalesPromoCombinationDTO)cartItem).getSalesPromotionId()))) {
              var voucherRedemptionDTO = new VoucherRedemptionDTO();
              voucherRedemptionDTO.setVoucherNumber(salesPromotionFilterInput);
              voucherRedemptionDTO.setSalesPromotionId(item.getSalesPromotionId());
              ResourceManager.salesPromotionVoucherRedemptionDtoList.add(voucherRedemptionDTO);
              VoucherRedemptionDTO[] promotionVoucherRedemptionDtoList = ResourceManager.salesPromotionVoucherRedemptionDtoList.toArray(new VoucherRedemptionDTO[0]);
              Global.shoppingCartModel.setSalesPromotionVoucherRedemptionDtos(promotionVoucherRedemptionDtoList);
            }
        }
      }
      else if (this.productVoucherRedemption != null)
      {
         Global.shoppingCartModel.setProductVoucherRedemptionQty(this.productVoucherRedemption, this.qty);
      }
      else if (this.entitlementItem != null)
      {
         Global.shoppingCartModel.setEntitlementQty(this.entitlementItem, this.qty);
      }

      // Refreshing with the add-to-cart button triggers the slide-out branch in refreshUI.
      refreshView(this.addToCartButton, false);
   }



   private void minusProductUnitButtonTouchUpInside()
   {
      // With allowZeroQty false, a tap at 1 is ignored. Otherwise qty drops by one and is kept at
      // or above 0; for example, 3 becomes 2, and 0 stays 0 but is still pushed and refreshed.
      if(this.allowZeroQty ||
            this.qty != 1)
      {
        this.qty--;
        if (!this.allowZeroQty && this.qty == 0)
          this.qty = 1; // do not go below 1
        else if (this.qty < 0)
          this.qty = 0;

        if (this.cartItem != null) {
          Global.shoppingCartModel.setQty(cartItem, this.qty);
          // Reaching zero drops every voucher redemption for the same promotion and passes the
          // remaining list to the cart model.
          if (this.qty < 1) {
            if (!salesPromotionFilterInput.isEmpty() && cartItem instanceof SalesPromoCombinationDTO) {
              var item = (SalesPromoCombinationDTO) cartItem;

              // drop the voucher redemptions of the removed promotion
              if (ResourceManager.salesPromotionVoucherRedemptionDtoList.stream().anyMatch(r -> r.getSalesPromotionId().equals(((SalesPromoCombinationDTO)cartItem).getSalesPromotionId()))) {
                ResourceManager.salesPromotionVoucherRedemptionDtoList.removeIf(v -> v.getSalesPromotionId().equals(item.getSalesPromotionId()));
                VoucherRedemptionDTO[] promotionVoucherRedemptionDtoList = ResourceManager.salesPromotionVoucherRedemptionDtoList.toArray(new VoucherRedemptionDTO[0]);
                Global.shoppingCartModel.setSalesPromotionVoucherRedemptionDtos(promotionVoucherRedemptionDtoList);
              }
            }
          }
        }
        else if (this.productVoucherRedemption != null) {
          Global.shoppingCartModel.setProductVoucherRedemptionQty(productVoucherRedemption, this.qty);
        }
        else if (entitlementItem != null) {
          Global.shoppingCartModel.setEntitlementQty(entitlementItem, qty);
        }

        // Refreshing with '-' lets refreshUI collapse the tray when qty has reached zero.
        refreshView(this.minusQtyButton, false);
      }
   }



   private void plusProductUnitButtonTouchUpInside()
   {
      // Taps at the maximum do nothing, so the cart model and the view are left unchanged.
      if(this.qty < this.maximumQty)
      {
        this.qty += 1;

        if (this.cartItem != null) {
          Global.shoppingCartModel.setQty(cartItem, qty);
        }
        else if (this.productVoucherRedemption != null) {
          Global.shoppingCartModel.setProductVoucherRedemptionQty(productVoucherRedemption, qty);
        }
        else if (entitlementItem != null) {
          Global.shoppingCartModel.setEntitlementQty(entitlementItem, qty);
        }

        refreshView(this.plusQtyButton, false);
      }
   }



   /**
    * Begins an edit: records the shown qty in lastQty and empties the field so the user types a
    * fresh value.
    */
   private void textFieldDidBeginEditing(UITextField uiTextField)
   {
      this.isEditing = true;

      if(uiTextField.getText()!=null)
      {
        this.lastQty = NumberTools.toInteger(uiTextField.getText().toString());
      }

      // always empty the field when editing starts
      uiTextField.setText("");
   }



   /**
    * Commits an edit. An empty field restores lastQty. A different value becomes qty, unless it is
    * zero or less while allowZeroQty is false, in which case lastQty is restored; values above
    * maximumQty are clamped.
    */
   private void textFieldDidEndEditing(UITextField uiTextField)
   {
      boolean valuedChanged = false;

      this.isEditing = false;

      int newQty = 0;

      //So if the new qty is the same as the last one, nothing changes
      //and no refresh is done

      //Convert the search string to integer
      newQty = NumberTools.toInteger(uiTextField.getText().toString());

      // The empty case covers an edit where nothing was typed, since editing began by clearing the
      // field.
      if (!uiTextField.getText().toString().equals(""))
      {
            if(newQty != this.lastQty)
            {
               this.qty = NumberTools.toInteger(uiTextField.getText().toString());
               valuedChanged = true;

               if (!this.allowZeroQty && this.qty <= 0)
               {
                  this.qty = this.lastQty;
                  valuedChanged = false; // zero is not allowed, keep the last qty
               }

               if(this.qty > this.maximumQty)
               {
                  this.qty = this.maximumQty;

                  // Clamping onto a maximum that was already the qty counts as no change.
                  if(this.maximumQty == this.lastQty)
                     valuedChanged = false;
               }
            }
      }
      else
      {
         if (uiTextField.getText().toString().length() == 0)
           this.qty = this.lastQty;
      }

      // The cart model is written even when the value did not change.
      if (this.cartItem != null)
      {
        Global.shoppingCartModel.setQty(this.cartItem, this.qty);
      }
      else if (this.productVoucherRedemption != null)
      {
         Global.shoppingCartModel.setProductVoucherRedemptionQty(this.productVoucherRedemption, this.qty);
      }
      else if (this.entitlementItem != null)
      {
         Global.shoppingCartModel.setEntitlementQty(this.entitlementItem, this.qty);
      }

      // On a change, refreshing with the field also runs the collapse branch when qty became zero.
      // Otherwise the field shows lastQty again, which the empty case needs because the field was
      // cleared.
      if(valuedChanged)
         this.refreshView(uiTextField, false);
      else
         uiTextField.setText( "" + this.lastQty ); // put back the edited text into the field

      // Reset until the next edit begins and records a new value.
      this.lastQty = -1;
   }



   /**
    * Clips the typed text to the digit count of maximumQty, then clamps it. With maximum 99,
    * "1234" keeps "12" and gives 12; with maximum 50, "75" becomes 50. The result becomes qty and
    * is written back to the field; an empty field is left for textFieldDidEndEditing to restore.
    */
   private void qtyFieldDidChange()
   {
      String abbrevLatest;
      int iVal = 0;

      final String s = this.qtyTextField.getText().toString();

      if(!s.isEmpty())
      {
         abbrevLatest = s;

         int maxQtyStrLen = this.maxQtyString().length();

         if(abbrevLatest.length() > maxQtyStrLen)
           abbrevLatest=abbrevLatest.substring(0, maxQtyStrLen);

         //Convert the abbreviated string to an int
         iVal = NumberTools.toInteger(abbrevLatest);

         if(iVal > this.maximumQty)
         {
            iVal = this.maximumQty;
         }

         this.qty = iVal;
         this.qtyTextField.setText("" + this.qty);
      }
   }



   /**
    * Sets qty from outside with a full refresh.
    */
   public void setQty(int newQty)
   {
      setQty(newQty, true);
   }

   /**
    * Sets qty without the limits the taps apply, pushes it to the cart model, then either
    * refreshes or only updates the field text. qtyHasChanged is true only for the refresh, so
    * refreshUI can collapse the tray when qty is zero.
    */
   public void setQty(int newQty, boolean doRefresh)
   {
      this.qty = newQty;
      this.qtyHasChanged = true;

      if(this.cartItem != null)
         Global.shoppingCartModel.setQty(this.cartItem, this.qty);
      else
      if(this.productVoucherRedemption != null)
         Global.shoppingCartModel.setProductVoucherRedemptionQty(this.productVoucherRedemption, this.qty);
         else
          if(this.entitlementItem != null)
         Global.shoppingCartModel.setEntitlementQty(this.entitlementItem, this.qty);

      if(doRefresh)
         refreshView(null, false);
      else
         qtyTextField.setText(""+this.qty);

      this.qtyHasChanged = false;
   }



   /**
    * Changes only the visibility of the two buttons and does not store allowChangeQty, so the next
    * refreshUI sets their visibility again from the field.
    */
   public void setAllowChangeQty(boolean allow)
   {
      if(allow == false)
      {
         this.minusQtyButton.setVisibility( View.INVISIBLE);
         this.plusQtyButton.setVisibility( View.INVISIBLE);
      }
      else
      {
         this.minusQtyButton.setVisibility( View.VISIBLE);
         this.plusQtyButton.setVisibility( View.VISIBLE);
      }
   }



  /**
   * Only the add-to-cart button is enabled or disabled; '-', '+' and the field are unaffected.
   */
  @Override
  public void setEnabled(boolean enabled) {
      this.addToCartButton.setEnabled(enabled);
  }
}
