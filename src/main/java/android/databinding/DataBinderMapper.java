/*
 * Turns layout identifiers into binding objects for seven layouts. getDataBinder binds an inflated
 * view by its layout resource id, and getLayoutId turns a root-view tag string into that same
 * resource id. convertBrIdToString turns a numeric bindable-field id into its name through a fixed
 * array. None of the lookups keep state, and any unknown input ends in null or 0 rather than an
 * exception, so callers must check for those values.
 */
package android.databinding;

import android.view.View;

import com.mibetec.welian.R;
import com.mibetec.welian.databinding.ActivityAddMemberBinding;
import com.mibetec.welian.databinding.ActivityMemberIntroduceBinding;
import com.mibetec.welian.databinding.ActivityReviseMembersNewBinding;
import com.mibetec.welian.databinding.DialogSelectCompanyDialogBinding;
import com.mibetec.welian.databinding.HotProjectBinding;
import com.mibetec.welian.databinding.ListitemHeaderMemberBinding;
import com.mibetec.welian.databinding.ListitemMembersBinding;

/**
 * Maps layout resource ids and layout tags to the generated binding classes for the seven layouts
 * listed here; any layout not listed maps to null or 0.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 12;
  public DataBinderMapper() {
  }
  /**
   * Each case calls the bind method of one binding class with the same view and component. A
   * layout id that matches none of the seven cases falls out of the switch and returns null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      case R.layout.activity_add_member: {
          return ActivityAddMemberBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_member_introduce: {
          return ActivityMemberIntroduceBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_revise_members_new: {
          return ActivityReviseMembersNewBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_hot_project: {
          return HotProjectBinding.bind(view, bindingComponent);
      }
      case R.layout.dialog_select_company_dialog: {
          return DialogSelectCompanyDialogBinding.bind(view, bindingComponent);
      }
      case R.layout.listitem_header_member: {
          return ListitemHeaderMemberBinding.bind(view, bindingComponent);
      }
      case R.layout.listitem_members: {
          return ListitemMembersBinding.bind(view, bindingComponent);
      }
    }
    return null;
  }
  /**
   * This overload for several root views has no cases, so it returns null for every layout id,
   * including the seven handled above.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }

  /**
   * A null tag and any tag not listed both return 0, so 0 serves as the not-found value.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The hash only narrows the search to one case. The equals check inside each case is still
    // needed because different strings can share a hash code, and a mismatch breaks out to the
    // final return of 0.
    final int code = tag.hashCode();
    switch(code) {
        case 1722933492:
        {
            if(tag.equals("layout/listitem_header_member_0")) {
                return com.mibetec.welian.R.layout.listitem_header_member;
            }
            break;
        }
        case 1435130604:
        {
            if(tag.equals("layout/dialog_select_company_dialog_0")) {
                return com.mibetec.welian.R.layout.dialog_select_company_dialog;
            }
            break;
        }
        case -115019594:
        {
            if(tag.equals("layout/activity_member_introduce_0")) {
                return com.mibetec.welian.R.layout.activity_member_introduce;
            }
            break;
        }
        case 1055705775:
        {
            if(tag.equals("layout/activity_revise_members_new_0")) {
                return com.mibetec.welian.R.layout.activity_revise_members_new;
            }
            break;
        }
        case 1277391745:
        {
            if(tag.equals("layout/listitem_members_0")) {
                return com.mibetec.welian.R.layout.listitem_members;
            }
            break;
        }
        case 1228160621:
        {
            if(tag.equals("layout/activity_hot_project_0")) {
                return com.mibetec.welian.R.layout.activity_hot_project;
            }
            break;
        }
        case 921141172:
        {
            if(tag.equals("layout/activity_add_member_0")) {
                return com.mibetec.welian.R.layout.activity_add_member;
            }
            break;
        }
    }
    return 0;
  }
  /**
   * Ids index straight into sKeys, so the order of that array defines the mapping. Id 2 gives
   * "friend", while -1 or 5 fail the bounds check and give null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Keeping the names in a nested class means the array is built only when convertBrIdToString
   * first reads it.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
        "_all",
        "companyScale",
        "friend",
        "fromMember",
        "size"
    };
  }
}
