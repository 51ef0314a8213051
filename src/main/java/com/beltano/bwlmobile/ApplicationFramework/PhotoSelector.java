/*
 * A tappable box for choosing a photo. buildUI adds a camera icon, a title, a photo view, an edit
 * button and an action button sized to the whole frame. Tapping either button registers this
 * object as the main controller's image picker delegate and asks for a storage permission. A
 * picked image comes back through didFinishPickingMediaWithInfo, which stores its Uri and
 * refreshes with actionButton as the subject so the image is loaded. refreshUI positions the icon
 * and title, and switches the boundary colour and the edit button's visibility according to
 * whether a photo is set and whether hasProblem is true.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.Manifest;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIEdgeInsets;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImagePickerControllerDelegate;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;

public class PhotoSelector extends AbstractStandardComponent implements UIImagePickerControllerDelegate
{
    public PhotoSelector()
    {
    }

    /**
     * Call setTitle before buildUI, because buildUI copies the title into titleLabel only once.
     */
    private String title = "";
    private String strPhraseImageTooLarge = ResourceManager.getPhrase("71592253", "Maximum file size is 10MB");
    private UIButton actionButton = new UIButton();
    private UIImageView imageCameraView = new UIImageView();
    private UILabel titleLabel = new UILabel();

    private UIView editButtonContainer = new UIView();
    private UIButton editButton = new UIButton();

    private UIFont titleLabelFont = new UIFont(Global.font_regular_name(), 14.0f);
    private float styleMargin = 10.0f;
    /**
     * Null until an image is picked; refreshUI treats null as no photo chosen yet.
     */
    private Uri photoImageUri = null;

    private UIImageView photoImageView = new UIImageView();

    @Override
    public void buildUI()
    {
        // cam image view
        imageCameraView.setBackgroundResource(R.drawable.ruby_upload_image);
        // Fixed 45 by 35 icon; refreshUI later centres it horizontally and sets its y.
        imageCameraView.setFrameSize(new CGSize(45.0f, 35.0f));
        addSubview(imageCameraView);

        // title
        titleLabel.setFont(titleLabelFont);
        titleLabel.setTextColor(Global.color_light_black());
        titleLabel.setText(title);
        titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        addSubview(titleLabel);

        // photo imageview
        photoImageView.setFrameSize(getFrameSize());
        // The photo view and the action button take the frame size current at build time, so the
        // frame must be set before buildUI.
        addSubview(photoImageView);

        // edit button container
        editButtonContainer.defineBoundary(0.0f, 0.0f, 20.0f, 20.0f, 5.0f, 0.0f, Global.color_black(), Global.flashcard_image_background_colour(), 0.0f);

        // edit button
        editButton.setBackgroundColor(Global.flashcard_image_background_colour());
        // The edit button is drawn at 75% opacity over the flashcard background colour.
        editButton.setAlpha(0.75f);

        editButton.setImage(R.drawable.ruby_edit);
        editButton.setImageEdgeInsets(new UIEdgeInsets(1.0f, 2.0f, 2.0f, 1.0f));
        editButton.setFrameSize(new CGSize(20.0f, 20.0f));
        editButton.setBackgroundColor(Global.flashcard_image_background_colour());
        // The edit button and the action button both start the same picker flow.
        editButton.setOnTapResponder(view -> photoBrowser());
        editButtonContainer.addSubview(editButton);
        addSubview(editButtonContainer);

        // action button
        actionButton.setFrameSize(getFrameSize());
        actionButton.setOnTapResponder(view -> photoBrowser());
        addSubview(actionButton);
    }

    @Override
    public void refreshUI(View subjectView, boolean dataChanged, boolean firstTimeLoad)
    {
        // image camera view
        float titleMaxWidth = frame.width - (2.0f * styleMargin);
        // The title is limited to the frame width minus one margin on each side; a 200-wide frame
        // gives a limit of 200 - 2 × 10 = 180.
        titleLabel.constrainWidth(titleMaxWidth);

        imageCameraView.setCenterX(frame.width / 2);

        // tablets use a larger top offset
        if(Global.isTablet())
        {
            // The icon's top sits a third of the way down on tablets and a quarter of the way down
            // otherwise; a 150-high frame gives 50 or 37.5.
            imageCameraView.setFrameOriginY(frame.height / 3);
        }
        else
        {
            imageCameraView.setFrameOriginY(frame.height / 4);
        }

        // title
        titleLabel.setCenterX(imageCameraView.getCenterX());
        // The title sits one margin below the icon's bottom edge, centred on the same x.
        titleLabel.setFrameOriginY(imageCameraView.getFrameMaxY() + styleMargin);

        // edit button container
        editButtonContainer.setFrameOrigin(new CGPoint(frame.width - editButton.getFrameWidth() - styleMargin, styleMargin));

        //  redefine boundary every time when user select a photo from phone and re paint it
        if(photoImageUri == null)
        {
            // With no photo the edit button is shown. The boundary is first reset with the black
            // colour, then redrawn in one of the branches below.
            editButtonContainer.setVisibility(View.VISIBLE);

            // reset is required to define UI size / UI redefine boundary to normal
            defineBoundary(getFrameOriginX(), getFrameOriginY(), getFrameWidth(), getFrameHeight(), 15.0f, 1f, Global.color_black(), Global.color_white(), 1f);

            // hasProblem redraws the same boundary with the error message colour in place of
            // black.
            if(hasProblem)
            {
                // refresh boundaries based on error
                defineBoundary(getFrameOriginX(), getFrameOriginY(), getFrameWidth(), getFrameHeight(), 15.0f, 1f, Global.color_error_message(), Global.color_white(), 1f);
            }
            else
            {
                defineBoundary(getFrameOriginX(), getFrameOriginY(), getFrameWidth(), getFrameHeight(), 15.0f, 1f, Global.color_black(), Global.color_white(), 1f);
            }
        }
        else
        {
            // Once a photo is set, the edit button is hidden and the boundary is drawn with 0 as
            // its last argument instead of 1.
            editButtonContainer.setVisibility(View.INVISIBLE);
            defineBoundary(getFrameOriginX(), getFrameOriginY(), getFrameWidth(), getFrameHeight(), 15.0f, 1f, Global.color_black(), Global.color_white(), 0);
        }

        // to update the photo view and show the user has selected
        if(subjectView == actionButton)
        {
            // The image is loaded only when actionButton is the refresh subject, which is what
            // didFinishPickingMediaWithInfo passes; other refreshes keep the image already shown.
            if(photoImageUri != null)
            {
                // FIT_XY stretches the image to fill the view's bounds without keeping its aspect
                // ratio.
                photoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                photoImageView.setImageURI(photoImageUri);
            }
        }
    }

    private void photoBrowser()
    {
        // register this control as the delegate that receives the picked image through didFinishPickingMediaWithInfo,
        // then ask for the storage permission needed to pick it
        mainController.uiImagePickerControllerDelegate = this;
        mainController.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
    }


    // ............................................................................................
    //                                accessors & mutators
    // ............................................................................................

    public final Uri getPhotoImageUri()
    {
        return photoImageUri;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    // ............................................................................................
    //                                action
    // ............................................................................................

    @Override
    public void didFinishPickingMediaWithInfo(PhotoSelector selector, Uri photoImageUri)
    {
        // The Uri must be stored before the refresh so that refreshUI sees it as non-null; a null
        // argument would throw at toString on the next line.
        this.photoImageUri = photoImageUri;

        Log.v("photoImagePath", photoImageUri.toString());

        // refresh with the actionButton as subject so refreshUI shows the picked photo
        refreshView(actionButton, false);
    }
}
