/*
 * Maps Android layout resources to the data binding classes that wrap their inflated views, and
 * maps numeric bindable-property ids to their names. A layout resource id is first turned into a
 * small internal id from 1 to 77 through a sparse table. getDataBinder then passes that id and the
 * root view's tag to one of two switch methods, split at 50 ids, which check the tag and construct
 * the matching binding implementation. getLayoutId goes the other way, from a tag string back to a
 * layout resource id, and convertBrIdToString reads a separate name table. All tables are static
 * and filled by static initialisers, so the constants, the id table, both switch methods and the
 * tag map must be changed together whenever a layout is added or renamed.
 */
package net.weltaren.stickers;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.weltaren.stickers.databinding.ActivityAddStickerPacketBindingImpl;
import net.weltaren.stickers.databinding.ActivityChoosePageBackgroundBindingImpl;
import net.weltaren.stickers.databinding.ActivityFrontCoverBindingImpl;
import net.weltaren.stickers.databinding.ActivityHomeBindingImpl;
import net.weltaren.stickers.databinding.ActivityPaymentBindingImpl;
import net.weltaren.stickers.databinding.ActivitySelectLayoutBindingImpl;
import net.weltaren.stickers.databinding.ActivitySelectTemplateBindingImpl;
import net.weltaren.stickers.databinding.AddDurationBindingImpl;
import net.weltaren.stickers.databinding.AddMoreSubscribersBindingImpl;
import net.weltaren.stickers.databinding.AlbumGridItemBindingImpl;
import net.weltaren.stickers.databinding.AlbumItemBindingImpl;
import net.weltaren.stickers.databinding.ApplyAllPageItemBindingImpl;
import net.weltaren.stickers.databinding.AssetCategoryItemBindingImpl;
import net.weltaren.stickers.databinding.AvatarGridItemBindingImpl;
import net.weltaren.stickers.databinding.BannerItemBindingImpl;
import net.weltaren.stickers.databinding.ChipItemBindingImpl;
import net.weltaren.stickers.databinding.ChooseTemplateItemBindingImpl;
import net.weltaren.stickers.databinding.CoinsItemBindingImpl;
import net.weltaren.stickers.databinding.CollectorItemBindingImpl;
import net.weltaren.stickers.databinding.CollectorStickerHorizontalItemBindingImpl;
import net.weltaren.stickers.databinding.CollectorStickerItemBindingImpl;
import net.weltaren.stickers.databinding.ContinueItemViewBindingImpl;
import net.weltaren.stickers.databinding.FilterItemBindingImpl;
import net.weltaren.stickers.databinding.FragmentAddTextBindingImpl;
import net.weltaren.stickers.databinding.FragmentChangePatternColorBindingImpl;
import net.weltaren.stickers.databinding.FragmentPackStripsBindingImpl;
import net.weltaren.stickers.databinding.FragmentPricesListingBindingImpl;
import net.weltaren.stickers.databinding.FragmentReviewCommentBindingImpl;
import net.weltaren.stickers.databinding.FragmentTextPropertiesBindingImpl;
import net.weltaren.stickers.databinding.FragmentUserProfileBindingImpl;
import net.weltaren.stickers.databinding.FragmentUserProfileDetailsBindingImpl;
import net.weltaren.stickers.databinding.FrameItemBindingImpl;
import net.weltaren.stickers.databinding.ImageItemBindingImpl;
import net.weltaren.stickers.databinding.ItemGroupsMenuBindingImpl;
import net.weltaren.stickers.databinding.ItemGroupsReceiveBindingImpl;
import net.weltaren.stickers.databinding.ItemGroupsReceiveSeeAllBindingImpl;
import net.weltaren.stickers.databinding.ItemGroupsSentBindingImpl;
import net.weltaren.stickers.databinding.ItemGroupsSentSeeAllBindingImpl;
import net.weltaren.stickers.databinding.LogoItemBindingImpl;
import net.weltaren.stickers.databinding.MyDigitalOrdersItemBindingImpl;
import net.weltaren.stickers.databinding.MyPhysicalOrdersItemBindingImpl;
import net.weltaren.stickers.databinding.MyStickersHorizontalItemBindingImpl;
import net.weltaren.stickers.databinding.MyStickersHorizontalMissingItemBindingImpl;
import net.weltaren.stickers.databinding.MyStickersHorizontalPanelItemBindingImpl;
import net.weltaren.stickers.databinding.MyStickersItemBindingImpl;
import net.weltaren.stickers.databinding.MyStickersVerticalItem2BindingImpl;
import net.weltaren.stickers.databinding.MyStickersVerticalItemBindingImpl;
import net.weltaren.stickers.databinding.MyStickersVerticalMissingItem2BindingImpl;
import net.weltaren.stickers.databinding.MyStickersVerticalPanelItemBindingImpl;
import net.weltaren.stickers.databinding.NotificationItemBindingImpl;
import net.weltaren.stickers.databinding.PackmetaItemBindingImpl;
import net.weltaren.stickers.databinding.PopUpLayoutBindingImpl;
import net.weltaren.stickers.databinding.PricesItemsBindingImpl;
import net.weltaren.stickers.databinding.PrintAlbumOptionItemBindingImpl;
import net.weltaren.stickers.databinding.ProgressDialogBindingImpl;
import net.weltaren.stickers.databinding.PromocodeAlbumItemBindingImpl;
import net.weltaren.stickers.databinding.RecommendedItemViewBindingImpl;
import net.weltaren.stickers.databinding.RequestDetailPagerItemFreeCoinBindingImpl;
import net.weltaren.stickers.databinding.RequestDetailPagerItemFreePackBindingImpl;
import net.weltaren.stickers.databinding.RequestDetailPagerItemStartCollectingBindingImpl;
import net.weltaren.stickers.databinding.RequestDetailPagerItemViewBindingImpl;
import net.weltaren.stickers.databinding.RequestFriendgroupPagerItemViewBindingImpl;
import net.weltaren.stickers.databinding.SelectLayoutItemBindingImpl;
import net.weltaren.stickers.databinding.SelectedStickerItemBindingImpl;
import net.weltaren.stickers.databinding.SubscriptionGridItemBindingImpl;
import net.weltaren.stickers.databinding.SubscriptionItemBindingImpl;
import net.weltaren.stickers.databinding.SubscriptionsPagerItemViewBindingImpl;
import net.weltaren.stickers.databinding.SubscriptionsPagerItemViewBindingSw600dpImpl;
import net.weltaren.stickers.databinding.SwapCardItemBindingImpl;
import net.weltaren.stickers.databinding.SwapHomeCardItemBindingImpl;
import net.weltaren.stickers.databinding.SwapRequestPagerItemStartCollectingBindingImpl;
import net.weltaren.stickers.databinding.SwapRequestPagerItemViewBindingImpl;
import net.weltaren.stickers.databinding.SwapStickerHorizontalItemBindingImpl;
import net.weltaren.stickers.databinding.SwapStickerItemBindingImpl;
import net.weltaren.stickers.databinding.SwapWithGroupItemBindingImpl;
import net.weltaren.stickers.databinding.TrendingAlbumItemBindingImpl;
import net.weltaren.stickers.databinding.TrendingRecommendedItemViewBindingImpl;
import net.weltaren.stickers.databinding.TutorialItemBindingImpl;

/**
 * Concrete mapper the androidx data binding library queries through the DataBinderMapper contract.
 * It keeps no instance state: every lookup reads the static tables below, so one instance behaves
 * exactly like another.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 with no gaps, in alphabetical order of layout name. Zero is not
   * assigned to any layout, which matters because SparseIntArray.get returns 0 for an absent key,
   * so getDataBinder can treat 0 as "not a layout this mapper binds". A constant's value also
   * decides which switch method handles it, so renumbering is not free.
   */
  private static final int LAYOUT_ACTIVITYADDSTICKERPACKET = 1;
  private static final int LAYOUT_ACTIVITYCHOOSEPAGEBACKGROUND = 2;
  private static final int LAYOUT_ACTIVITYFRONTCOVER = 3;
  private static final int LAYOUT_ACTIVITYHOME = 4;
  private static final int LAYOUT_ACTIVITYPAYMENT = 5;
  private static final int LAYOUT_ACTIVITYSELECTLAYOUT = 6;
  private static final int LAYOUT_ACTIVITYSELECTTEMPLATE = 7;
  private static final int LAYOUT_ADDDURATION = 8;
  private static final int LAYOUT_ADDMORESUBSCRIBERS = 9;
  private static final int LAYOUT_ALBUMGRIDITEM = 10;
  private static final int LAYOUT_ALBUMITEM = 11;
  private static final int LAYOUT_APPLYALLPAGEITEM = 12;
  private static final int LAYOUT_ASSETCATEGORYITEM = 13;
  private static final int LAYOUT_AVATARGRIDITEM = 14;
  private static final int LAYOUT_BANNERITEM = 15;
  private static final int LAYOUT_CHIPITEM = 16;
  private static final int LAYOUT_CHOOSETEMPLATEITEM = 17;
  private static final int LAYOUT_COINSITEM = 18;
  private static final int LAYOUT_COLLECTORITEM = 19;
  private static final int LAYOUT_COLLECTORSTICKERHORIZONTALITEM = 20;
  private static final int LAYOUT_COLLECTORSTICKERITEM = 21;
  private static final int LAYOUT_CONTINUEITEMVIEW = 22;
  private static final int LAYOUT_FILTERITEM = 23;
  private static final int LAYOUT_FRAGMENTADDTEXT = 24;
  private static final int LAYOUT_FRAGMENTCHANGEPATTERNCOLOR = 25;
  private static final int LAYOUT_FRAGMENTPACKSTRIPS = 26;
  private static final int LAYOUT_FRAGMENTPRICESLISTING = 27;
  private static final int LAYOUT_FRAGMENTREVIEWCOMMENT = 28;
  private static final int LAYOUT_FRAGMENTTEXTPROPERTIES = 29;
  private static final int LAYOUT_FRAGMENTUSERPROFILE = 30;
  private static final int LAYOUT_FRAGMENTUSERPROFILEDETAILS = 31;
  private static final int LAYOUT_FRAMEITEM = 32;
  private static final int LAYOUT_IMAGEITEM = 33;
  private static final int LAYOUT_ITEMGROUPSMENU = 34;
  private static final int LAYOUT_ITEMGROUPSRECEIVE = 35;
  private static final int LAYOUT_ITEMGROUPSRECEIVESEEALL = 36;
  private static final int LAYOUT_ITEMGROUPSSENT = 37;
  private static final int LAYOUT_ITEMGROUPSSENTSEEALL = 38;
  private static final int LAYOUT_LOGOITEM = 39;
  private static final int LAYOUT_MYDIGITALORDERSITEM = 40;
  private static final int LAYOUT_MYPHYSICALORDERSITEM = 41;
  private static final int LAYOUT_MYSTICKERSHORIZONTALITEM = 42;
  private static final int LAYOUT_MYSTICKERSHORIZONTALMISSINGITEM = 43;
  private static final int LAYOUT_MYSTICKERSHORIZONTALPANELITEM = 44;
  private static final int LAYOUT_MYSTICKERSITEM = 45;
  private static final int LAYOUT_MYSTICKERSVERTICALITEM = 46;
  private static final int LAYOUT_MYSTICKERSVERTICALITEM2 = 47;
  private static final int LAYOUT_MYSTICKERSVERTICALMISSINGITEM2 = 48;
  private static final int LAYOUT_MYSTICKERSVERTICALPANELITEM = 49;
  /**
   * Last id of the first block. Ids 1 to 50 are routed to internalGetViewDataBinding0, so a case
   * for a layout numbered 50 or below must live in that method.
   */
  private static final int LAYOUT_NOTIFICATIONITEM = 50;
  /**
   * First id of the second block: (51 - 1) / 50 * 50 = 50, which getDataBinder routes to
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_PACKMETAITEM = 51;
  private static final int LAYOUT_POPUPLAYOUT = 52;
  private static final int LAYOUT_PRICESITEMS = 53;
  private static final int LAYOUT_PRINTALBUMOPTIONITEM = 54;
  private static final int LAYOUT_PROGRESSDIALOG = 55;
  private static final int LAYOUT_PROMOCODEALBUMITEM = 56;
  private static final int LAYOUT_RECOMMENDEDITEMVIEW = 57;
  private static final int LAYOUT_REQUESTDETAILPAGERITEMFREECOIN = 58;
  private static final int LAYOUT_REQUESTDETAILPAGERITEMFREEPACK = 59;
  private static final int LAYOUT_REQUESTDETAILPAGERITEMSTARTCOLLECTING = 60;
  private static final int LAYOUT_REQUESTDETAILPAGERITEMVIEW = 61;
  private static final int LAYOUT_REQUESTFRIENDGROUPPAGERITEMVIEW = 62;
  private static final int LAYOUT_SELECTLAYOUTITEM = 63;
  private static final int LAYOUT_SELECTEDSTICKERITEM = 64;
  private static final int LAYOUT_SUBSCRIPTIONGRIDITEM = 65;
  private static final int LAYOUT_SUBSCRIPTIONITEM = 66;
  /**
   * A single internal id stands for two resource variants of this layout; the tag on the view
   * decides which binding class is built for it.
   */
  private static final int LAYOUT_SUBSCRIPTIONSPAGERITEMVIEW = 67;
  private static final int LAYOUT_SWAPCARDITEM = 68;
  private static final int LAYOUT_SWAPHOMECARDITEM = 69;
  private static final int LAYOUT_SWAPREQUESTPAGERITEMSTARTCOLLECTING = 70;
  private static final int LAYOUT_SWAPREQUESTPAGERITEMVIEW = 71;
  private static final int LAYOUT_SWAPSTICKERHORIZONTALITEM = 72;
  private static final int LAYOUT_SWAPSTICKERITEM = 73;
  private static final int LAYOUT_SWAPWITHGROUPITEM = 74;
  private static final int LAYOUT_TRENDINGALBUMITEM = 75;
  private static final int LAYOUT_TRENDINGRECOMMENDEDITEMVIEW = 76;
  /**
   * Highest id in use. The second block covers ids 51 to 100, so 23 more layouts fit in it; id 101
   * would compute block 100, which has no switch arm, and getDataBinder would return null for it.
   */
  private static final int LAYOUT_TUTORIALITEM = 77;
  /**
   * Keyed by R.layout resource id, valued by internal id; sized for the 77 entries put below. A
   * layout not put here gets 0 from get and never reaches either switch method, even if a case
   * exists for it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(77);
  static {
    // Each put pairs one layout resource id with its internal constant; the order of the puts does
    // not matter to SparseIntArray, but each key must appear once, since a second put for the same
    // key would replace the first value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_sticker_packet, LAYOUT_ACTIVITYADDSTICKERPACKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_page_background, LAYOUT_ACTIVITYCHOOSEPAGEBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_front_cover, LAYOUT_ACTIVITYFRONTCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment, LAYOUT_ACTIVITYPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_layout, LAYOUT_ACTIVITYSELECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_template, LAYOUT_ACTIVITYSELECTTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_duration, LAYOUT_ADDDURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_more_subscribers, LAYOUT_ADDMORESUBSCRIBERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_grid_item, LAYOUT_ALBUMGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_item, LAYOUT_ALBUMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.apply_all_page_item, LAYOUT_APPLYALLPAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.asset_category_item, LAYOUT_ASSETCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avatar_grid_item, LAYOUT_AVATARGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.banner_item, LAYOUT_BANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chip_item, LAYOUT_CHIPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_template_item, LAYOUT_CHOOSETEMPLATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coins_item, LAYOUT_COINSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collector_item, LAYOUT_COLLECTORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collector_sticker_horizontal_item, LAYOUT_COLLECTORSTICKERHORIZONTALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collector_sticker_item, LAYOUT_COLLECTORSTICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.continue_item_view, LAYOUT_CONTINUEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filter_item, LAYOUT_FILTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_text, LAYOUT_FRAGMENTADDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_pattern_color, LAYOUT_FRAGMENTCHANGEPATTERNCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pack_strips, LAYOUT_FRAGMENTPACKSTRIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_prices_listing, LAYOUT_FRAGMENTPRICESLISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_review_comment, LAYOUT_FRAGMENTREVIEWCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_properties, LAYOUT_FRAGMENTTEXTPROPERTIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_profile, LAYOUT_FRAGMENTUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_profile_details, LAYOUT_FRAGMENTUSERPROFILEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_item, LAYOUT_FRAMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_item, LAYOUT_IMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_groups_menu, LAYOUT_ITEMGROUPSMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_groups_receive, LAYOUT_ITEMGROUPSRECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_groups_receive_see_all, LAYOUT_ITEMGROUPSRECEIVESEEALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_groups_sent, LAYOUT_ITEMGROUPSSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_groups_sent_see_all, LAYOUT_ITEMGROUPSSENTSEEALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.logo_item, LAYOUT_LOGOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_digital_orders_item, LAYOUT_MYDIGITALORDERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_physical_orders_item, LAYOUT_MYPHYSICALORDERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_stickers_horizontal_item, LAYOUT_MYSTICKERSHORIZONTALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_stickers_horizontal_missing_item, LAYOUT_MYSTICKERSHORIZONTALMISSINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_stickers_horizontal_panel_item, LAYOUT_MYSTICKERSHORIZONTALPANELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_stickers_item, LAYOUT_MYSTICKERSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_stickers_vertical_item, LAYOUT_MYSTICKERSVERTICALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_stickers_vertical_item2, LAYOUT_MYSTICKERSVERTICALITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_stickers_vertical_missing_item2, LAYOUT_MYSTICKERSVERTICALMISSINGITEM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_stickers_vertical_panel_item, LAYOUT_MYSTICKERSVERTICALPANELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_item, LAYOUT_NOTIFICATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.packmeta_item, LAYOUT_PACKMETAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_up_layout, LAYOUT_POPUPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prices_items, LAYOUT_PRICESITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_album_option_item, LAYOUT_PRINTALBUMOPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_dialog, LAYOUT_PROGRESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promocode_album_item, LAYOUT_PROMOCODEALBUMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recommended_item_view, LAYOUT_RECOMMENDEDITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_detail_pager_item_free_coin, LAYOUT_REQUESTDETAILPAGERITEMFREECOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_detail_pager_item_free_pack, LAYOUT_REQUESTDETAILPAGERITEMFREEPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_detail_pager_item_start_collecting, LAYOUT_REQUESTDETAILPAGERITEMSTARTCOLLECTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_detail_pager_item_view, LAYOUT_REQUESTDETAILPAGERITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.request_friendgroup_pager_item_view, LAYOUT_REQUESTFRIENDGROUPPAGERITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_layout_item, LAYOUT_SELECTLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selected_sticker_item, LAYOUT_SELECTEDSTICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_grid_item, LAYOUT_SUBSCRIPTIONGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_item, LAYOUT_SUBSCRIPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_pager_item_view, LAYOUT_SUBSCRIPTIONSPAGERITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swap_card_item, LAYOUT_SWAPCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swap_home_card_item, LAYOUT_SWAPHOMECARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swap_request_pager_item_start_collecting, LAYOUT_SWAPREQUESTPAGERITEMSTARTCOLLECTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swap_request_pager_item_view, LAYOUT_SWAPREQUESTPAGERITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swap_sticker_horizontal_item, LAYOUT_SWAPSTICKERHORIZONTALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swap_sticker_item, LAYOUT_SWAPSTICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swap_with_group_item, LAYOUT_SWAPWITHGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trending_album_item, LAYOUT_TRENDINGALBUMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trending_recommended_item_view, LAYOUT_TRENDINGRECOMMENDEDITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tutorial_item, LAYOUT_TUTORIALITEM);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case accepts only the exact tag string of
   * that layout and otherwise throws IllegalArgumentException naming the layout and the tag
   * received, so a root view carrying any other tag fails at once instead of being wrapped by a
   * binding class written for a different view tree.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // An id with no case here falls out of the switch to the null return; getDataBinder only
    // routes ids 1 to 50 to this method.
    switch(internalId) {
      case  LAYOUT_ACTIVITYADDSTICKERPACKET: {
        // equals is called on the string literal, so a tag that is not a String compares unequal
        // and reaches the throw rather than causing a ClassCastException.
        if ("layout/activity_add_sticker_packet_0".equals(tag)) {
          // Only one binding class can come out of this case, because activity_add_sticker_packet
          // has a single accepted tag in this mapper.
          return new ActivityAddStickerPacketBindingImpl(component, view);
        }
        // The message carries the received tag verbatim; for example a root tagged
        // "layout/album_item_0" arriving here produces "The tag for activity_add_sticker_packet is
        // invalid. Received: layout/album_item_0".
        throw new IllegalArgumentException("The tag for activity_add_sticker_packet is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOOSEPAGEBACKGROUND: {
        if ("layout/activity_choose_page_background_0".equals(tag)) {
          return new ActivityChoosePageBackgroundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_page_background is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFRONTCOVER: {
        if ("layout/activity_front_cover_0".equals(tag)) {
          return new ActivityFrontCoverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_front_cover is invalid. Received: " + tag);
      }
      // Activity, fragment and list-item layouts are all dispatched the same way: the mapper makes
      // no distinction by kind, only by internal id and tag.
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYMENT: {
        if ("layout/activity_payment_0".equals(tag)) {
          return new ActivityPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTLAYOUT: {
        if ("layout/activity_select_layout_0".equals(tag)) {
          return new ActivitySelectLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTTEMPLATE: {
        if ("layout/activity_select_template_0".equals(tag)) {
          return new ActivitySelectTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_template is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDDURATION: {
        if ("layout/add_duration_0".equals(tag)) {
          return new AddDurationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_duration is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDMORESUBSCRIBERS: {
        if ("layout/add_more_subscribers_0".equals(tag)) {
          return new AddMoreSubscribersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_more_subscribers is invalid. Received: " + tag);
      }
      // album_grid_item and album_item are separate layouts with ids 10 and 11, each with its own
      // tag and binding class; a view from one can never be accepted by the other's case.
      case  LAYOUT_ALBUMGRIDITEM: {
        if ("layout/album_grid_item_0".equals(tag)) {
          return new AlbumGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for album_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ALBUMITEM: {
        if ("layout/album_item_0".equals(tag)) {
          return new AlbumItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for album_item is invalid. Received: " + tag);
      }
      case  LAYOUT_APPLYALLPAGEITEM: {
        if ("layout/apply_all_page_item_0".equals(tag)) {
          return new ApplyAllPageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for apply_all_page_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ASSETCATEGORYITEM: {
        if ("layout/asset_category_item_0".equals(tag)) {
          return new AssetCategoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for asset_category_item is invalid. Received: " + tag);
      }
      case  LAYOUT_AVATARGRIDITEM: {
        if ("layout/avatar_grid_item_0".equals(tag)) {
          return new AvatarGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for avatar_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BANNERITEM: {
        if ("layout/banner_item_0".equals(tag)) {
          return new BannerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHIPITEM: {
        if ("layout/chip_item_0".equals(tag)) {
          return new ChipItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for chip_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHOOSETEMPLATEITEM: {
        if ("layout/choose_template_item_0".equals(tag)) {
          return new ChooseTemplateItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for choose_template_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COINSITEM: {
        if ("layout/coins_item_0".equals(tag)) {
          return new CoinsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for coins_item is invalid. Received: " + tag);
      }
      // collector_item, collector_sticker_horizontal_item and collector_sticker_item take ids 19
      // to 21 in alphabetical order; a new layout slotted between them alphabetically would not
      // have to follow that order, as long as its id stays unique and within its block.
      case  LAYOUT_COLLECTORITEM: {
        if ("layout/collector_item_0".equals(tag)) {
          return new CollectorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for collector_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COLLECTORSTICKERHORIZONTALITEM: {
        if ("layout/collector_sticker_horizontal_item_0".equals(tag)) {
          return new CollectorStickerHorizontalItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for collector_sticker_horizontal_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COLLECTORSTICKERITEM: {
        if ("layout/collector_sticker_item_0".equals(tag)) {
          return new CollectorStickerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for collector_sticker_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTINUEITEMVIEW: {
        if ("layout/continue_item_view_0".equals(tag)) {
          return new ContinueItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for continue_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERITEM: {
        if ("layout/filter_item_0".equals(tag)) {
          return new FilterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_item is invalid. Received: " + tag);
      }
      // Each fragment_ layout is matched on its tag alone; nothing in this method checks whether
      // the view actually came from a fragment.
      case  LAYOUT_FRAGMENTADDTEXT: {
        if ("layout/fragment_add_text_0".equals(tag)) {
          return new FragmentAddTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_text is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEPATTERNCOLOR: {
        if ("layout/fragment_change_pattern_color_0".equals(tag)) {
          return new FragmentChangePatternColorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_pattern_color is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPACKSTRIPS: {
        if ("layout/fragment_pack_strips_0".equals(tag)) {
          return new FragmentPackStripsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pack_strips is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRICESLISTING: {
        if ("layout/fragment_prices_listing_0".equals(tag)) {
          return new FragmentPricesListingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_prices_listing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREVIEWCOMMENT: {
        if ("layout/fragment_review_comment_0".equals(tag)) {
          return new FragmentReviewCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_review_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEXTPROPERTIES: {
        if ("layout/fragment_text_properties_0".equals(tag)) {
          return new FragmentTextPropertiesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_text_properties is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERPROFILE: {
        if ("layout/fragment_user_profile_0".equals(tag)) {
          return new FragmentUserProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERPROFILEDETAILS: {
        if ("layout/fragment_user_profile_details_0".equals(tag)) {
          return new FragmentUserProfileDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_profile_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAMEITEM: {
        if ("layout/frame_item_0".equals(tag)) {
          return new FrameItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frame_item is invalid. Received: " + tag);
      }
      case  LAYOUT_IMAGEITEM: {
        if ("layout/image_item_0".equals(tag)) {
          return new ImageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGROUPSMENU: {
        if ("layout/item_groups_menu_0".equals(tag)) {
          return new ItemGroupsMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_groups_menu is invalid. Received: " + tag);
      }
      // The four item_groups receive and sent layouts, with and without see_all, are four distinct
      // ids (35 to 38), so each needs its own case and its own tag check.
      case  LAYOUT_ITEMGROUPSRECEIVE: {
        if ("layout/item_groups_receive_0".equals(tag)) {
          return new ItemGroupsReceiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_groups_receive is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGROUPSRECEIVESEEALL: {
        if ("layout/item_groups_receive_see_all_0".equals(tag)) {
          return new ItemGroupsReceiveSeeAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_groups_receive_see_all is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGROUPSSENT: {
        if ("layout/item_groups_sent_0".equals(tag)) {
          return new ItemGroupsSentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_groups_sent is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGROUPSSENTSEEALL: {
        if ("layout/item_groups_sent_see_all_0".equals(tag)) {
          return new ItemGroupsSentSeeAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_groups_sent_see_all is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGOITEM: {
        if ("layout/logo_item_0".equals(tag)) {
          return new LogoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for logo_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MYDIGITALORDERSITEM: {
        if ("layout/my_digital_orders_item_0".equals(tag)) {
          return new MyDigitalOrdersItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_digital_orders_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MYPHYSICALORDERSITEM: {
        if ("layout/my_physical_orders_item_0".equals(tag)) {
          return new MyPhysicalOrdersItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_physical_orders_item is invalid. Received: " + tag);
      }
      // The three my_stickers_horizontal layouts take ids 42 to 44; each compares its own
      // "layout/..._0" tag, so swapping their tag strings would make every one of them throw.
      case  LAYOUT_MYSTICKERSHORIZONTALITEM: {
        if ("layout/my_stickers_horizontal_item_0".equals(tag)) {
          return new MyStickersHorizontalItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_stickers_horizontal_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MYSTICKERSHORIZONTALMISSINGITEM: {
        if ("layout/my_stickers_horizontal_missing_item_0".equals(tag)) {
          return new MyStickersHorizontalMissingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_stickers_horizontal_missing_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MYSTICKERSHORIZONTALPANELITEM: {
        if ("layout/my_stickers_horizontal_panel_item_0".equals(tag)) {
          return new MyStickersHorizontalPanelItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_stickers_horizontal_panel_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MYSTICKERSITEM: {
        if ("layout/my_stickers_item_0".equals(tag)) {
          return new MyStickersItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_stickers_item is invalid. Received: " + tag);
      }
      case  LAYOUT_MYSTICKERSVERTICALITEM: {
        if ("layout/my_stickers_vertical_item_0".equals(tag)) {
          return new MyStickersVerticalItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_stickers_vertical_item is invalid. Received: " + tag);
      }
      // The trailing 2 is part of the layout name, not a resource qualifier, so the accepted tag
      // still begins with "layout/" and the class name carries Item2 before BindingImpl.
      case  LAYOUT_MYSTICKERSVERTICALITEM2: {
        if ("layout/my_stickers_vertical_item2_0".equals(tag)) {
          return new MyStickersVerticalItem2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_stickers_vertical_item2 is invalid. Received: " + tag);
      }
      case  LAYOUT_MYSTICKERSVERTICALMISSINGITEM2: {
        if ("layout/my_stickers_vertical_missing_item2_0".equals(tag)) {
          return new MyStickersVerticalMissingItem2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_stickers_vertical_missing_item2 is invalid. Received: " + tag);
      }
      case  LAYOUT_MYSTICKERSVERTICALPANELITEM: {
        if ("layout/my_stickers_vertical_panel_item_0".equals(tag)) {
          return new MyStickersVerticalPanelItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for my_stickers_vertical_panel_item is invalid. Received: " + tag);
      }
      // Last case of the first block, id 50. A case placed here for an id above 50 would never
      // run, since getDataBinder sends such ids to internalGetViewDataBinding1.
      case  LAYOUT_NOTIFICATIONITEM: {
        if ("layout/notification_item_0".equals(tag)) {
          return new NotificationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_item is invalid. Received: " + tag);
      }
    }
    // Reached only when the internal id matches none of the cases above; with the routing in
    // getDataBinder that means an id from 1 to 50 that has no case of its own.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0 for internal ids 51 to 77: return the binding for
   * a matching tag, throw IllegalArgumentException for a known id with a mismatched tag, and
   * return null for an id without a case.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Ids from 78 to 100 would also be routed to this switch by getDataBinder, and without a case
    // they would fall through to the null return.
    switch(internalId) {
      // Id 51, the first id handled here; its tag check follows the same single-string pattern as
      // every case in the first block.
      case  LAYOUT_PACKMETAITEM: {
        if ("layout/packmeta_item_0".equals(tag)) {
          return new PackmetaItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for packmeta_item is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPLAYOUT: {
        if ("layout/pop_up_layout_0".equals(tag)) {
          return new PopUpLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_up_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PRICESITEMS: {
        if ("layout/prices_items_0".equals(tag)) {
          return new PricesItemsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for prices_items is invalid. Received: " + tag);
      }
      case  LAYOUT_PRINTALBUMOPTIONITEM: {
        if ("layout/print_album_option_item_0".equals(tag)) {
          return new PrintAlbumOptionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for print_album_option_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PROGRESSDIALOG: {
        if ("layout/progress_dialog_0".equals(tag)) {
          return new ProgressDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for progress_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMOCODEALBUMITEM: {
        if ("layout/promocode_album_item_0".equals(tag)) {
          return new PromocodeAlbumItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for promocode_album_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RECOMMENDEDITEMVIEW: {
        if ("layout/recommended_item_view_0".equals(tag)) {
          return new RecommendedItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for recommended_item_view is invalid. Received: " + tag);
      }
      // The four request_detail_pager_item layouts take ids 58 to 61, one case each, and each
      // accepts only its own default-folder tag.
      case  LAYOUT_REQUESTDETAILPAGERITEMFREECOIN: {
        if ("layout/request_detail_pager_item_free_coin_0".equals(tag)) {
          return new RequestDetailPagerItemFreeCoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for request_detail_pager_item_free_coin is invalid. Received: " + tag);
      }
      case  LAYOUT_REQUESTDETAILPAGERITEMFREEPACK: {
        if ("layout/request_detail_pager_item_free_pack_0".equals(tag)) {
          return new RequestDetailPagerItemFreePackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for request_detail_pager_item_free_pack is invalid. Received: " + tag);
      }
      case  LAYOUT_REQUESTDETAILPAGERITEMSTARTCOLLECTING: {
        if ("layout/request_detail_pager_item_start_collecting_0".equals(tag)) {
          return new RequestDetailPagerItemStartCollectingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for request_detail_pager_item_start_collecting is invalid. Received: " + tag);
      }
      case  LAYOUT_REQUESTDETAILPAGERITEMVIEW: {
        if ("layout/request_detail_pager_item_view_0".equals(tag)) {
          return new RequestDetailPagerItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for request_detail_pager_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_REQUESTFRIENDGROUPPAGERITEMVIEW: {
        if ("layout/request_friendgroup_pager_item_view_0".equals(tag)) {
          return new RequestFriendgroupPagerItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for request_friendgroup_pager_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTLAYOUTITEM: {
        if ("layout/select_layout_item_0".equals(tag)) {
          return new SelectLayoutItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for select_layout_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SELECTEDSTICKERITEM: {
        if ("layout/selected_sticker_item_0".equals(tag)) {
          return new SelectedStickerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for selected_sticker_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBSCRIPTIONGRIDITEM: {
        if ("layout/subscription_grid_item_0".equals(tag)) {
          return new SubscriptionGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for subscription_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBSCRIPTIONITEM: {
        if ("layout/subscription_item_0".equals(tag)) {
          return new SubscriptionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for subscription_item is invalid. Received: " + tag);
      }
      // Only case that accepts two tags. A root inflated from the default layout folder yields
      // SubscriptionsPagerItemViewBindingImpl; one inflated from the layout-sw600dp folder, the
      // Android resource qualifier for a smallest screen width of 600dp, yields
      // SubscriptionsPagerItemViewBindingSw600dpImpl.
      case  LAYOUT_SUBSCRIPTIONSPAGERITEMVIEW: {
        if ("layout/subscriptions_pager_item_view_0".equals(tag)) {
          return new SubscriptionsPagerItemViewBindingImpl(component, view);
        }
        // Checked second; the two strings differ, so their order cannot change the outcome, but
        // both must fail before the exception is thrown.
        if ("layout-sw600dp/subscriptions_pager_item_view_0".equals(tag)) {
          return new SubscriptionsPagerItemViewBindingSw600dpImpl(component, view);
        }
        // The message names only the layout, not the folder, so a wrong tag here looks the same
        // whichever variant was expected.
        throw new IllegalArgumentException("The tag for subscriptions_pager_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SWAPCARDITEM: {
        if ("layout/swap_card_item_0".equals(tag)) {
          return new SwapCardItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for swap_card_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SWAPHOMECARDITEM: {
        if ("layout/swap_home_card_item_0".equals(tag)) {
          return new SwapHomeCardItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for swap_home_card_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SWAPREQUESTPAGERITEMSTARTCOLLECTING: {
        if ("layout/swap_request_pager_item_start_collecting_0".equals(tag)) {
          return new SwapRequestPagerItemStartCollectingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for swap_request_pager_item_start_collecting is invalid. Received: " + tag);
      }
      case  LAYOUT_SWAPREQUESTPAGERITEMVIEW: {
        if ("layout/swap_request_pager_item_view_0".equals(tag)) {
          return new SwapRequestPagerItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for swap_request_pager_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SWAPSTICKERHORIZONTALITEM: {
        if ("layout/swap_sticker_horizontal_item_0".equals(tag)) {
          return new SwapStickerHorizontalItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for swap_sticker_horizontal_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SWAPSTICKERITEM: {
        if ("layout/swap_sticker_item_0".equals(tag)) {
          return new SwapStickerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for swap_sticker_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SWAPWITHGROUPITEM: {
        if ("layout/swap_with_group_item_0".equals(tag)) {
          return new SwapWithGroupItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for swap_with_group_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TRENDINGALBUMITEM: {
        if ("layout/trending_album_item_0".equals(tag)) {
          return new TrendingAlbumItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trending_album_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TRENDINGRECOMMENDEDITEMVIEW: {
        if ("layout/trending_recommended_item_view_0".equals(tag)) {
          return new TrendingRecommendedItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trending_recommended_item_view is invalid. Received: " + tag);
      }
      // Id 77, the last case; a new layout numbered 78 to 100 needs its case in this switch, not
      // in the first one.
      case  LAYOUT_TUTORIALITEM: {
        if ("layout/tutorial_item_0".equals(tag)) {
          return new TutorialItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tutorial_item is invalid. Received: " + tag);
      }
    }
    // Reached only for an id routed here that has no case; every id from 51 to 77 has one above.
    return null;
  }



  /**
   * Entry point for a single inflated root view. It translates the layout resource id, requires
   * the view to carry a tag, and delegates to the switch method for the id's block. It returns
   * null for a layout this mapper does not list, throws RuntimeException for a missing tag, and
   * lets the switch methods throw IllegalArgumentException for a tag that does not match the
   * layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.album_item this gives 11; for any resource id not put into
    // INTERNAL_LAYOUT_ID_LOOKUP it gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids 1 and above are real entries, so this test is what separates a known layout from an
    // absent key.
    if(localizedLayoutId > 0) {
      // The root view's tag names the resource folder and layout the view was inflated from, and
      // it is read once here so both switch methods share the same value and the same null check.
      final Object tag = view.getTag();
      // A null tag is rejected here with RuntimeException; without this check it would reach a
      // switch method and come back as IllegalArgumentException with "Received: null".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into blocks of 50 internal ids, one lookup method per block
      int startDataBind = ((localizedLayoutId - 1) / 50) * 50;
      // Worked through: internal id 50 gives ((50 - 1) / 50) * 50 = 0, id 51 gives (50 / 50) * 50
      // = 50, and id 77 gives (76 / 50) * 50 = 50. Integer division truncates these nonnegative
      // values, so ids 1 to 50 map to 0 and 51 to 100 map to 50; any other result matches neither
      // arm.
      switch(startDataBind) {
        case 0:{
          // Block 0 covers internal ids 1 to 50.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 50:{
          // Block 50 covers internal ids 51 to 100, of which 51 to 77 are in use.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for a layout absent from INTERNAL_LAYOUT_ID_LOOKUP and for a computed block with no
    // arm in the switch above.
    return null;
  }

  /**
   * Overload for content given as several root views. It returns null for a null or empty array
   * and for an unknown layout; for a known layout it throws RuntimeException if the first view has
   * no tag and otherwise also returns null, because no layout in this mapper has a case on this
   * path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before the lookup so that views[0] below cannot be read from an empty or null array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the tags of the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, for known and unknown layouts alike.
    return null;
  }

  /**
   * Reverse of the forward lookup: turns a tag string, such as "layout/banner_item_0", into the
   * layout resource id R.layout.banner_item. An unknown or null tag yields 0, the value this
   * mapper never uses for a real entry.
   */
  @Override
  public int getLayoutId(String tag) {
    // Short-circuits a null tag to 0, the same result an unknown tag gets below, without touching
    // the map.
    if (tag == null) {
      return 0;
    }
    // Both the "layout/" and the "layout-sw600dp/" tag of subscriptions_pager_item_view map to the
    // same resource id, so the folder prefix is lost in this direction.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The explicit null test is needed because unboxing a null Integer would throw
    // NullPointerException; a miss returns 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a bindable-property id in InnerBrLookup. Ids 0 to 27 give a name;
   * SparseArray.get returns null for any other id, and that null is passed back to the caller
   * unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Reports one mapper this one depends on, the base adapters mapper from the androidx data
   * binding library. A new list and a new instance are created on each call, and the list is sized
   * for that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property names by id. As a nested static class it is initialised on first access, so
   * its table is built the first time convertBrIdToString reads sKeys, not when
   * DataBinderMapperImpl itself is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 28 matches the 28 ids put below, 0 to 27 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      // Id 0 carries the name "_all"; from id 1 the remaining names follow alphabetical order, so
      // "album" is 1 and "user" is 27.
      sKeys.put(0, "_all");
      sKeys.put(1, "album");
      sKeys.put(2, "assetCategory");
      sKeys.put(3, "avatar");
      sKeys.put(4, "coin");
      sKeys.put(5, "collector");
      sKeys.put(6, "cover");
      sKeys.put(7, "data");
      sKeys.put(8, "enabled");
      sKeys.put(9, "filter");
      sKeys.put(10, "frame");
      sKeys.put(11, "group");
      sKeys.put(12, "isChecked");
      sKeys.put(13, "item");
      sKeys.put(14, "layoutItem");
      sKeys.put(15, "login");
      sKeys.put(16, "logo");
      sKeys.put(17, "myOrder");
      sKeys.put(18, "mySticker");
      sKeys.put(19, "mySubscription");
      sKeys.put(20, "notification");
      sKeys.put(21, "pack");
      sKeys.put(22, "packet");
      sKeys.put(23, "selMonth");
      sKeys.put(24, "sticker");
      sKeys.put(25, "swap");
      sKeys.put(26, "trendingAlbum");
      // Highest id in the table; convertBrIdToString returns null for 28 and above, and for
      // negative ids.
      sKeys.put(27, "user");
    }
  }

  /**
   * Holds the tag-to-resource map used by getLayoutId. Like InnerBrLookup it is a nested static
   * class, so the map is only built on the first getLayoutId call that reaches it; a null tag
   * returns before that access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 78 entries: one default-folder tag for each of the 77 layouts, plus the extra layout-sw600dp
     * tag of subscriptions_pager_item_view.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(78);

    static {
      // Keys must be exactly the strings the switch methods compare against; if a tag changes in
      // one place but not the other, getLayoutId and getDataBinder disagree about the same view.
      sKeys.put("layout/activity_add_sticker_packet_0", R.layout.activity_add_sticker_packet);
      sKeys.put("layout/activity_choose_page_background_0", R.layout.activity_choose_page_background);
      sKeys.put("layout/activity_front_cover_0", R.layout.activity_front_cover);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_payment_0", R.layout.activity_payment);
      sKeys.put("layout/activity_select_layout_0", R.layout.activity_select_layout);
      sKeys.put("layout/activity_select_template_0", R.layout.activity_select_template);
      sKeys.put("layout/add_duration_0", R.layout.add_duration);
      sKeys.put("layout/add_more_subscribers_0", R.layout.add_more_subscribers);
      sKeys.put("layout/album_grid_item_0", R.layout.album_grid_item);
      sKeys.put("layout/album_item_0", R.layout.album_item);
      sKeys.put("layout/apply_all_page_item_0", R.layout.apply_all_page_item);
      sKeys.put("layout/asset_category_item_0", R.layout.asset_category_item);
      sKeys.put("layout/avatar_grid_item_0", R.layout.avatar_grid_item);
      sKeys.put("layout/banner_item_0", R.layout.banner_item);
      sKeys.put("layout/chip_item_0", R.layout.chip_item);
      sKeys.put("layout/choose_template_item_0", R.layout.choose_template_item);
      sKeys.put("layout/coins_item_0", R.layout.coins_item);
      sKeys.put("layout/collector_item_0", R.layout.collector_item);
      sKeys.put("layout/collector_sticker_horizontal_item_0", R.layout.collector_sticker_horizontal_item);
      sKeys.put("layout/collector_sticker_item_0", R.layout.collector_sticker_item);
      sKeys.put("layout/continue_item_view_0", R.layout.continue_item_view);
      sKeys.put("layout/filter_item_0", R.layout.filter_item);
      sKeys.put("layout/fragment_add_text_0", R.layout.fragment_add_text);
      sKeys.put("layout/fragment_change_pattern_color_0", R.layout.fragment_change_pattern_color);
      sKeys.put("layout/fragment_pack_strips_0", R.layout.fragment_pack_strips);
      sKeys.put("layout/fragment_prices_listing_0", R.layout.fragment_prices_listing);
      sKeys.put("layout/fragment_review_comment_0", R.layout.fragment_review_comment);
      sKeys.put("layout/fragment_text_properties_0", R.layout.fragment_text_properties);
      sKeys.put("layout/fragment_user_profile_0", R.layout.fragment_user_profile);
      sKeys.put("layout/fragment_user_profile_details_0", R.layout.fragment_user_profile_details);
      sKeys.put("layout/frame_item_0", R.layout.frame_item);
      sKeys.put("layout/image_item_0", R.layout.image_item);
      sKeys.put("layout/item_groups_menu_0", R.layout.item_groups_menu);
      sKeys.put("layout/item_groups_receive_0", R.layout.item_groups_receive);
      sKeys.put("layout/item_groups_receive_see_all_0", R.layout.item_groups_receive_see_all);
      sKeys.put("layout/item_groups_sent_0", R.layout.item_groups_sent);
      sKeys.put("layout/item_groups_sent_see_all_0", R.layout.item_groups_sent_see_all);
      sKeys.put("layout/logo_item_0", R.layout.logo_item);
      sKeys.put("layout/my_digital_orders_item_0", R.layout.my_digital_orders_item);
      sKeys.put("layout/my_physical_orders_item_0", R.layout.my_physical_orders_item);
      sKeys.put("layout/my_stickers_horizontal_item_0", R.layout.my_stickers_horizontal_item);
      sKeys.put("layout/my_stickers_horizontal_missing_item_0", R.layout.my_stickers_horizontal_missing_item);
      sKeys.put("layout/my_stickers_horizontal_panel_item_0", R.layout.my_stickers_horizontal_panel_item);
      sKeys.put("layout/my_stickers_item_0", R.layout.my_stickers_item);
      sKeys.put("layout/my_stickers_vertical_item_0", R.layout.my_stickers_vertical_item);
      sKeys.put("layout/my_stickers_vertical_item2_0", R.layout.my_stickers_vertical_item2);
      sKeys.put("layout/my_stickers_vertical_missing_item2_0", R.layout.my_stickers_vertical_missing_item2);
      sKeys.put("layout/my_stickers_vertical_panel_item_0", R.layout.my_stickers_vertical_panel_item);
      sKeys.put("layout/notification_item_0", R.layout.notification_item);
      sKeys.put("layout/packmeta_item_0", R.layout.packmeta_item);
      sKeys.put("layout/pop_up_layout_0", R.layout.pop_up_layout);
      sKeys.put("layout/prices_items_0", R.layout.prices_items);
      sKeys.put("layout/print_album_option_item_0", R.layout.print_album_option_item);
      sKeys.put("layout/progress_dialog_0", R.layout.progress_dialog);
      sKeys.put("layout/promocode_album_item_0", R.layout.promocode_album_item);
      sKeys.put("layout/recommended_item_view_0", R.layout.recommended_item_view);
      sKeys.put("layout/request_detail_pager_item_free_coin_0", R.layout.request_detail_pager_item_free_coin);
      sKeys.put("layout/request_detail_pager_item_free_pack_0", R.layout.request_detail_pager_item_free_pack);
      sKeys.put("layout/request_detail_pager_item_start_collecting_0", R.layout.request_detail_pager_item_start_collecting);
      sKeys.put("layout/request_detail_pager_item_view_0", R.layout.request_detail_pager_item_view);
      sKeys.put("layout/request_friendgroup_pager_item_view_0", R.layout.request_friendgroup_pager_item_view);
      sKeys.put("layout/select_layout_item_0", R.layout.select_layout_item);
      sKeys.put("layout/selected_sticker_item_0", R.layout.selected_sticker_item);
      sKeys.put("layout/subscription_grid_item_0", R.layout.subscription_grid_item);
      sKeys.put("layout/subscription_item_0", R.layout.subscription_item);
      // Default-folder tag of the only layout with two variants; its twin key follows.
      sKeys.put("layout/subscriptions_pager_item_view_0", R.layout.subscriptions_pager_item_view);
      // Second key for the same resource id, which is why this map holds one more entry than
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout-sw600dp/subscriptions_pager_item_view_0", R.layout.subscriptions_pager_item_view);
      sKeys.put("layout/swap_card_item_0", R.layout.swap_card_item);
      sKeys.put("layout/swap_home_card_item_0", R.layout.swap_home_card_item);
      sKeys.put("layout/swap_request_pager_item_start_collecting_0", R.layout.swap_request_pager_item_start_collecting);
      sKeys.put("layout/swap_request_pager_item_view_0", R.layout.swap_request_pager_item_view);
      sKeys.put("layout/swap_sticker_horizontal_item_0", R.layout.swap_sticker_horizontal_item);
      sKeys.put("layout/swap_sticker_item_0", R.layout.swap_sticker_item);
      sKeys.put("layout/swap_with_group_item_0", R.layout.swap_with_group_item);
      sKeys.put("layout/trending_album_item_0", R.layout.trending_album_item);
      sKeys.put("layout/trending_recommended_item_view_0", R.layout.trending_recommended_item_view);
      // Last entry; a layout added to the switch methods also needs its tag here, or getLayoutId
      // returns 0 for it.
      sKeys.put("layout/tutorial_item_0", R.layout.tutorial_item);
    }
  }
}
