/*
 * Renders a chat message that carries an optional line of text and a list of cards as one
 * conversation item, showing at most five of the cards. newView inflates the layout and stores a
 * ViewHolder of the five card slots as the view's tag. bindView reads that tag, so it only works
 * on views made by newView. It shows or hides the text and divider, shows the first N card rows,
 * and fills each row through bindCardView. bindCardView sets a row's texts, a click listener
 * chosen by card type, and either a built-in drawable or a remotely loaded logo. getContentSummary
 * supplies the preview text.
 */
package com.braberia.manager;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibetec.base.MyApplication;
import com.mibetec.entity.ActivityDetailEntity;
import com.mibetec.entity.ProjectEntity;
import com.mibetec.entity.WebEntity;
import com.mibetec.welian.ALiYunPictureSizeUtil;
import com.mibetec.welian.R;
import com.mibetec.welian.UIHelper;
import com.mibetec.welian.activity.discovery.project.ProjectDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Registers this provider for CardMessageList content: the item is not centred horizontally, and
 * it shows no portrait and no progress indicator.
 */
@ProviderTag(centerInHorizontal = false, messageContent = CardMessageList.class, showPortrait = false, showProgress = false)
public class CardMessageListProvider extends IContainerItemProvider.MessageProvider<CardMessageList> {
    /**
     * Holds the five fixed card slots; array index i maps to the layout ids ending in i+1. Because
     * every array has length 5, no more than five cards can ever be drawn.
     */
    class ViewHolder {
        ImageView[] mCardImg;
        RelativeLayout[] mCardLayout;
        TextView[] mCardMainTitle;
        TextView mContent;
        View mDivider;
        /**
         * The field initializer runs before the constructor body, so this array already exists
         * when the constructor fills its slots.
         */
        TextView[] mCardSubTitle = new TextView[5];

        public ViewHolder(View view) {
            this.mCardImg = new ImageView[5];
            this.mCardMainTitle = new TextView[5];
            this.mCardLayout = new RelativeLayout[5];
            // Message text row and the divider beneath it; bindView toggles the two together.
            this.mContent = (TextView) view.findViewById(R.id.mContent);
            this.mDivider = view.findViewById(R.id.mDivider);
            this.mCardLayout[0] = (RelativeLayout) view.findViewById(R.id.mCardLayout1);
            this.mCardImg[0] = (ImageView) view.findViewById(R.id.mCardImg1);
            this.mCardMainTitle[0] = (TextView) view.findViewById(R.id.mCardMainTitle1);
            this.mCardSubTitle[0] = (TextView) view.findViewById(R.id.mCardSubTitle1);
            this.mCardLayout[1] = (RelativeLayout) view.findViewById(R.id.mCardLayout2);
            this.mCardImg[1] = (ImageView) view.findViewById(R.id.mCardImg2);
            this.mCardMainTitle[1] = (TextView) view.findViewById(R.id.mCardMainTitle2);
            this.mCardSubTitle[1] = (TextView) view.findViewById(R.id.mCardSubTitle2);
            this.mCardLayout[2] = (RelativeLayout) view.findViewById(R.id.mCardLayout3);
            this.mCardImg[2] = (ImageView) view.findViewById(R.id.mCardImg3);
            this.mCardMainTitle[2] = (TextView) view.findViewById(R.id.mCardMainTitle3);
            this.mCardSubTitle[2] = (TextView) view.findViewById(R.id.mCardSubTitle3);
            this.mCardLayout[3] = (RelativeLayout) view.findViewById(R.id.mCardLayout4);
            this.mCardImg[3] = (ImageView) view.findViewById(R.id.mCardImg4);
            this.mCardMainTitle[3] = (TextView) view.findViewById(R.id.mCardMainTitle4);
            this.mCardSubTitle[3] = (TextView) view.findViewById(R.id.mCardSubTitle4);
            this.mCardLayout[4] = (RelativeLayout) view.findViewById(R.id.mCardLayout5);
            this.mCardImg[4] = (ImageView) view.findViewById(R.id.mCardImg5);
            this.mCardMainTitle[4] = (TextView) view.findViewById(R.id.mCardMainTitle5);
            this.mCardSubTitle[4] = (TextView) view.findViewById(R.id.mCardSubTitle5);
        }
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // attachToRoot is false because the conversation list adds the row itself. The holder is
        // cached in the tag, so each later bind reuses these lookups instead of calling
        // findViewById again.
        View view = LayoutInflater.from(context).inflate(R.layout.view_card_msg_list, viewGroup, false);
        view.setTag(new ViewHolder(view));
        return view;
    }

    @Override
    public void bindView(View view, int position, CardMessageList cardMessageList, UIMessage message) {
        // A view that did not come from newView would fail this cast or yield a null holder.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Visibility 8 is View.GONE and 0 is View.VISIBLE. A null or empty msg hides the divider
        // as well, so no stray line sits above the cards.
        if (TextUtils.isEmpty(cardMessageList.getMsg())) {
            viewHolder.mContent.setVisibility(8);
            viewHolder.mDivider.setVisibility(8);
        } else {
            viewHolder.mContent.setVisibility(0);
            viewHolder.mContent.setText(cardMessageList.getMsg());
            viewHolder.mDivider.setVisibility(0);
        }
        // A null or empty list hides all five rows and leaves their texts, images and listeners
        // unchanged.
        if (cardMessageList.getCardList() == null || cardMessageList.getCardList().isEmpty()) {
            viewHolder.mCardLayout[0].setVisibility(8);
            viewHolder.mCardLayout[1].setVisibility(8);
            viewHolder.mCardLayout[2].setVisibility(8);
            viewHolder.mCardLayout[3].setVisibility(8);
            viewHolder.mCardLayout[4].setVisibility(8);
        } else {
            // Each case sets all five visibilities because a recycled view may still show rows
            // from a message with more cards. For example, size 3 shows rows 0 to 2 and hides rows
            // 3 and 4. Size 0 is handled above, so default covers five or more cards; only the
            // first five are bound and any extra cards are dropped.
            switch (cardMessageList.getCardList().size()) {
                case 1:
                    viewHolder.mCardLayout[0].setVisibility(0);
                    viewHolder.mCardLayout[1].setVisibility(8);
                    viewHolder.mCardLayout[2].setVisibility(8);
                    viewHolder.mCardLayout[3].setVisibility(8);
                    viewHolder.mCardLayout[4].setVisibility(8);
                    // A list element may be null; bindCardView handles that case separately.
                    bindCardView(cardMessageList.getCardList().get(0), viewHolder, 0);
                    break;
                case 2:
                    viewHolder.mCardLayout[0].setVisibility(0);
                    viewHolder.mCardLayout[1].setVisibility(0);
                    viewHolder.mCardLayout[2].setVisibility(8);
                    viewHolder.mCardLayout[3].setVisibility(8);
                    viewHolder.mCardLayout[4].setVisibility(8);
                    bindCardView(cardMessageList.getCardList().get(0), viewHolder, 0);
                    bindCardView(cardMessageList.getCardList().get(1), viewHolder, 1);
                    break;
                case 3:
                    viewHolder.mCardLayout[0].setVisibility(0);
                    viewHolder.mCardLayout[1].setVisibility(0);
                    viewHolder.mCardLayout[2].setVisibility(0);
                    viewHolder.mCardLayout[3].setVisibility(8);
                    viewHolder.mCardLayout[4].setVisibility(8);
                    bindCardView(cardMessageList.getCardList().get(0), viewHolder, 0);
                    bindCardView(cardMessageList.getCardList().get(1), viewHolder, 1);
                    bindCardView(cardMessageList.getCardList().get(2), viewHolder, 2);
                    break;
                case 4:
                    viewHolder.mCardLayout[0].setVisibility(0);
                    viewHolder.mCardLayout[1].setVisibility(0);
                    viewHolder.mCardLayout[2].setVisibility(0);
                    viewHolder.mCardLayout[3].setVisibility(0);
                    viewHolder.mCardLayout[4].setVisibility(8);
                    bindCardView(cardMessageList.getCardList().get(0), viewHolder, 0);
                    bindCardView(cardMessageList.getCardList().get(1), viewHolder, 1);
                    bindCardView(cardMessageList.getCardList().get(2), viewHolder, 2);
                    bindCardView(cardMessageList.getCardList().get(3), viewHolder, 3);
                    break;
                default:
                    viewHolder.mCardLayout[0].setVisibility(0);
                    viewHolder.mCardLayout[1].setVisibility(0);
                    viewHolder.mCardLayout[2].setVisibility(0);
                    viewHolder.mCardLayout[3].setVisibility(0);
                    viewHolder.mCardLayout[4].setVisibility(0);
                    bindCardView(cardMessageList.getCardList().get(0), viewHolder, 0);
                    bindCardView(cardMessageList.getCardList().get(1), viewHolder, 1);
                    bindCardView(cardMessageList.getCardList().get(2), viewHolder, 2);
                    bindCardView(cardMessageList.getCardList().get(3), viewHolder, 3);
                    bindCardView(cardMessageList.getCardList().get(4), viewHolder, 4);
                    break;
            }
        }
    }

    @Override
    public Spannable getContentSummary(CardMessageList cardMessageList) {
        // When msg is null or empty the preview falls back to a fixed bracketed label; otherwise
        // it shows the message text unchanged.
        return TextUtils.isEmpty(cardMessageList.getMsg()) ? new SpannableString("[推荐]") : new SpannableString(cardMessageList.getMsg());
    }

    /**
     * Clicks on the whole item do nothing; navigation comes only from the per-row listeners that
     * bindCardView sets.
     */
    @Override
    public void onItemClick(View view, int position, CardMessageList cardMessageList, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, CardMessageList cardMessageList, UIMessage message) {
    }

    /**
     * position must be 0 to 4 to match the holder's arrays. A null card clears both texts and
     * resets the row's image through the image loader, then returns before any listener or logo
     * logic runs.
     */
    public void bindCardView(Card card, ViewHolder viewHolder, int position) {
        if (card == null) {
            viewHolder.mCardMainTitle[position].setText("");
            viewHolder.mCardSubTitle[position].setText("");
            ImageLoader.getInstance().displayImage("", viewHolder.mCardImg[position], MyApplication.mImageOptionsCircle);
            return;
        }
        TextView textView = viewHolder.mCardMainTitle[position];
        // A null or empty title or intro is normalised to "", so a recycled row never keeps the
        // previous card's text.
        String title = TextUtils.isEmpty(card.title) ? "" : card.title;
        textView.setText(title);
        TextView textView2 = viewHolder.mCardSubTitle[position];
        String intro = TextUtils.isEmpty(card.intro) ? "" : card.intro;
        textView2.setText(intro);
        // Card type: 3 = activity, 10 = project, 11 = web page
        viewHolder.mCardLayout[position].setOnClickListener(new View.OnClickListener() {
            // The card is captured when the row is bound and its fields are read only when the row
            // is clicked. Card types other than 3, 10 and 11 produce no navigation.
            @Override
            public void onClick(View view) {
                switch (card.cardType) {
                    case 3:
                        // Only the id is set on the new entity; the detail screen receives it
                        // together with a back-button label.
                        ActivityDetailEntity activityDetailEntity = new ActivityDetailEntity();
                        activityDetailEntity.setActiveid(card.cardId);
                        UIHelper.jumpToActivityDetail(view.getContext(), activityDetailEntity, "返回");
                        return;
                    case 10:
                        ProjectEntity projectEntity = new ProjectEntity();
                        projectEntity.setPid(card.cardId);
                        ProjectDetailActivity.jumpToCurrentPage(view.getContext(), projectEntity, 3, 0);
                        return;
                    case 11:
                        // The card's url is opened in the web detail screen under a fixed page
                        // title.
                        UIHelper.jumpToWebDetail(view.getContext(), new WebEntity("网页", card.url), "返回");
                        return;
                    default:
                        return;
                }
            }
        });
        // For card types other than 3, 10 and 11, logo stays at this initial value and is passed
        // straight to the loader call at the end.
        String logo = "";
        // Made visible again explicitly because a recycled row's image may have been hidden
        // earlier.
        viewHolder.mCardImg[position].setVisibility(0);
        // For a known type with no logo, a bundled drawable is set and the method returns early,
        // skipping the remote load. For type 11 the drawable depends on the url: a url containing
        // "/toutiao" gets one icon, while a null url or any other url gets the link icon.
        switch (card.cardType) {
            case 3:
                logo = card.logo;
                if (TextUtils.isEmpty(logo)) {
                    viewHolder.mCardImg[position].setImageResource(R.drawable.home_repost_huodong);
                    return;
                }
                break;
            case 10:
                logo = card.logo;
                if (TextUtils.isEmpty(logo)) {
                    viewHolder.mCardImg[position].setImageResource(R.drawable.home_repost_xiangmu);
                    return;
                }
                break;
            case 11:
                logo = card.logo;
                if (TextUtils.isEmpty(logo)) {
                    if (TextUtils.isEmpty(card.url) || !card.url.contains("/toutiao")) {
                        viewHolder.mCardImg[position].setImageResource(R.drawable.home_repost_link);
                        return;
                    } else {
                        viewHolder.mCardImg[position].setImageResource(R.drawable.home_repost_toutiao);
                        return;
                    }
                }
                break;
        }
        // Reached for types 3, 10 and 11 only when logo is non-empty, and for every other type.
        // The loader fetches the image asynchronously using the app-wide circle display options.
        ImageLoader.getInstance().displayImage(ALiYunPictureSizeUtil.getProjectLogo(logo), viewHolder.mCardImg[position], MyApplication.mImageOptionsCircle);
    }
}
