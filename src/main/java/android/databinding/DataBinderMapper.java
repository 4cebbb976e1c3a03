/*
 * Maps the app's layouts to their binding objects and layout tags to layout ids, and maps binding
 * variable ids back to names. getDataBinder(component, view, layoutId) picks a binding class by
 * comparing the id against one case per listed layout and returns that class's bind(view,
 * component) result; it returns null for an id it does not list, and the View[] form returns null
 * for every input. getLayoutId(tag) maps a whole tag string to the same layout ids and returns 0
 * for a null or unlisted tag, so a caller holding only a tag can pass the result on to
 * getDataBinder. convertBrIdToString(id) reads the name table held in the nested InnerBrLookup
 * class. No instance state is kept, so the methods can be called in any order and on any instance.
 */
package android.databinding;

import android.view.View;

import vn.evnoro.xuong.R;
import vn.evnoro.xuong.databinding.ActivityAssignmentBinding;
import vn.evnoro.xuong.databinding.ActivityCatalogBinding;
import vn.evnoro.xuong.databinding.ActivityChangePasswordBinding;
import vn.evnoro.xuong.databinding.ActivityFactoryBinding;
import vn.evnoro.xuong.databinding.ActivityHistoryImportInventoryBinding;
import vn.evnoro.xuong.databinding.ActivityInventoryProductBinding;
import vn.evnoro.xuong.databinding.ActivityLoginAgainBinding;
import vn.evnoro.xuong.databinding.ActivityMainBinding;
import vn.evnoro.xuong.databinding.ActivityManageCatalogBinding;
import vn.evnoro.xuong.databinding.ActivityMaterialBinding;
import vn.evnoro.xuong.databinding.ActivityOrderBinding;
import vn.evnoro.xuong.databinding.ActivityOrderCreateFactoryBinding;
import vn.evnoro.xuong.databinding.ActivityOrderManagementBinding;
import vn.evnoro.xuong.databinding.ActivityOrderRequestBinding;
import vn.evnoro.xuong.databinding.ActivityPowerBinding;
import vn.evnoro.xuong.databinding.ActivityQuotationCreateBinding;
import vn.evnoro.xuong.databinding.ActivitySplashScreenBinding;
import vn.evnoro.xuong.databinding.ActivityWorkedBinding;
import vn.evnoro.xuong.databinding.ActivityWorkerCreateBinding;
import vn.evnoro.xuong.databinding.DialogChooseAreaBinding;
import vn.evnoro.xuong.databinding.DialogChooseCatalogueBinding;
import vn.evnoro.xuong.databinding.DialogChooseOptionBinding;
import vn.evnoro.xuong.databinding.DialogChooseSingleBinding;
import vn.evnoro.xuong.databinding.DialogChooseSizeBinding;
import vn.evnoro.xuong.databinding.DialogChooseSizeNumberBinding;
import vn.evnoro.xuong.databinding.DialogInventoryProductBinding;
import vn.evnoro.xuong.databinding.DialogMaterialAddBinding;
import vn.evnoro.xuong.databinding.DialogMaterialInputBinding;
import vn.evnoro.xuong.databinding.DialogOrderCreateStageBinding;
import vn.evnoro.xuong.databinding.DialogUpdateUserPasswordBinding;
import vn.evnoro.xuong.databinding.FragmentAcceptOrderBinding;
import vn.evnoro.xuong.databinding.FragmentAddWorkerBinding;
import vn.evnoro.xuong.databinding.FragmentAssignmentWorkerBinding;
import vn.evnoro.xuong.databinding.FragmentCatalogDetailBinding;
import vn.evnoro.xuong.databinding.FragmentCatalogInfoCreateBinding;
import vn.evnoro.xuong.databinding.FragmentChangePasswordBinding;
import vn.evnoro.xuong.databinding.FragmentCostCreateBinding;
import vn.evnoro.xuong.databinding.FragmentCostManagementBinding;
import vn.evnoro.xuong.databinding.FragmentDepreciationCreateBinding;
import vn.evnoro.xuong.databinding.FragmentDepreciationManagementBinding;
import vn.evnoro.xuong.databinding.FragmentEnterPasswordBinding;
import vn.evnoro.xuong.databinding.FragmentFactoryBankCreateBinding;
import vn.evnoro.xuong.databinding.FragmentFactoryDetailBinding;
import vn.evnoro.xuong.databinding.FragmentFactoryInfoCreateBinding;
import vn.evnoro.xuong.databinding.FragmentForgotPasswordBinding;
import vn.evnoro.xuong.databinding.FragmentInputPasswordBinding;
import vn.evnoro.xuong.databinding.FragmentInventoryProductBinding;
import vn.evnoro.xuong.databinding.FragmentInventoryProductDetailBinding;
import vn.evnoro.xuong.databinding.FragmentInventoryProductImportBinding;
import vn.evnoro.xuong.databinding.FragmentLoginBinding;
import vn.evnoro.xuong.databinding.FragmentManageProductHomeBinding;
import vn.evnoro.xuong.databinding.FragmentMaterialCatalogBinding;
import vn.evnoro.xuong.databinding.FragmentMaterialCreateBinding;
import vn.evnoro.xuong.databinding.FragmentMaterialDetailBinding;
import vn.evnoro.xuong.databinding.FragmentMaterialExportBinding;
import vn.evnoro.xuong.databinding.FragmentMaterialExportInventoryBinding;
import vn.evnoro.xuong.databinding.FragmentMaterialListBinding;
import vn.evnoro.xuong.databinding.FragmentMaterialSearchBinding;
import vn.evnoro.xuong.databinding.FragmentNotifiactionBinding;
import vn.evnoro.xuong.databinding.FragmentOrderCreateFactoryBinding;
import vn.evnoro.xuong.databinding.FragmentOrderDetailBinding;
import vn.evnoro.xuong.databinding.FragmentOrderFactoryBinding;
import vn.evnoro.xuong.databinding.FragmentOrderManagementBinding;
import vn.evnoro.xuong.databinding.FragmentOrderManagementDetailBinding;
import vn.evnoro.xuong.databinding.FragmentOrderRequestBinding;
import vn.evnoro.xuong.databinding.FragmentOrderStageBinding;
import vn.evnoro.xuong.databinding.FragmentOrderSystemBinding;
import vn.evnoro.xuong.databinding.FragmentPowerManagementBinding;
import vn.evnoro.xuong.databinding.FragmentProductCategoryBinding;
import vn.evnoro.xuong.databinding.FragmentProductCategoryCreateBinding;
import vn.evnoro.xuong.databinding.FragmentProductConfirmNumberBinding;
import vn.evnoro.xuong.databinding.FragmentProductDetailBinding;
import vn.evnoro.xuong.databinding.FragmentProductLineBinding;
import vn.evnoro.xuong.databinding.FragmentProductMaterialCreateBinding;
import vn.evnoro.xuong.databinding.FragmentProductStyleBinding;
import vn.evnoro.xuong.databinding.FragmentProfileBinding;
import vn.evnoro.xuong.databinding.FragmentQuotationBinding;
import vn.evnoro.xuong.databinding.FragmentRegisterBinding;
import vn.evnoro.xuong.databinding.FragmentReportBinding;
import vn.evnoro.xuong.databinding.FragmentReviewCatalogBinding;
import vn.evnoro.xuong.databinding.FragmentReviewInventoryProductBinding;
import vn.evnoro.xuong.databinding.FragmentReviewOrderBinding;
import vn.evnoro.xuong.databinding.FragmentReviewQuotationBinding;
import vn.evnoro.xuong.databinding.FragmentTabRootBinding;
import vn.evnoro.xuong.databinding.FragmentUpdatePasswordBinding;
import vn.evnoro.xuong.databinding.FragmentUserInfoBinding;
import vn.evnoro.xuong.databinding.FragmentWaitingForQuotationBinding;
import vn.evnoro.xuong.databinding.FragmentWorkedBinding;
import vn.evnoro.xuong.databinding.FragmentWorkerCreateBinding;
import vn.evnoro.xuong.databinding.FragmentWorkerDetailBinding;
import vn.evnoro.xuong.databinding.FragmentWorkerFulltimeBinding;
import vn.evnoro.xuong.databinding.FragmentWorkerOtherBinding;
import vn.evnoro.xuong.databinding.FragmentWorkerParttimeBinding;
import vn.evnoro.xuong.databinding.ItemAreaBinding;
import vn.evnoro.xuong.databinding.ItemDialogChooseCatalogueBinding;
import vn.evnoro.xuong.databinding.ItemProfileFeatureBinding;
import vn.evnoro.xuong.databinding.ItemWorkerDetailBinding;
import vn.evnoro.xuong.databinding.MaterialTabBinding;
import vn.evnoro.xuong.databinding.OrderTabBinding;
import vn.evnoro.xuong.databinding.ProductLineTabBinding;
import vn.evnoro.xuong.databinding.ProductTabBinding;
import vn.evnoro.xuong.databinding.ProfilesTabBinding;
import vn.evnoro.xuong.databinding.QuotationTabBinding;
import vn.evnoro.xuong.databinding.ReportTabBinding;
import vn.evnoro.xuong.databinding.ToolbarLoginBinding;
import vn.evnoro.xuong.databinding.ToolbarMainBinding;
import vn.evnoro.xuong.databinding.ToolbarMaterialSearchBinding;

/**
 * Package-private, so only code in the android.databinding package can create it or call its
 * methods; none of the methods is static, so callers need an instance, and any instance behaves
 * the same.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;

  /**
   * Sets nothing because the class has no instance fields, so two instances answer every call
   * alike; the one shared state is the static name table that convertBrIdToString(int) reads.
   */
  public DataBinderMapper() {
  }

  /**
   * Hands view and component unchanged to the static bind method of the binding class chosen by
   * layoutId and returns that result as is. Nothing here checks that view was built from the
   * layout named by layoutId, so keeping that pairing is the caller's duty. An id with no case
   * falls through to null instead of throwing, so callers must test the result before using it.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each case label is a layout constant, so each must be a compile-time int, and Java rejects a
    // switch with two equal labels; two layouts sharing an id would stop this class from compiling
    // rather than pick one quietly. The cases run in alphabetical order of layout name, which
    // changes nothing at run time but makes a missing layout easy to spot.
    switch (layoutId) {
      // Layouts whose names start with activity_ come first, then dialog_, fragment_, item_, the
      // tab layouts and the toolbar_ layouts, each run sorted by name.
      case vn.evnoro.xuong.R.layout.activity_assignment:
        return ActivityAssignmentBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.activity_catalog:
        return ActivityCatalogBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.activity_change_password:
        return ActivityChangePasswordBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.activity_factory:
        return ActivityFactoryBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.activity_history_import_inventory:
        return ActivityHistoryImportInventoryBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.activity_inventory_product:
        return ActivityInventoryProductBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.activity_login_again:
        return ActivityLoginAgainBinding.bind(view, component);
      // Worked example: a layoutId equal to R.layout.activity_main matches here,
      // ActivityMainBinding.bind(view, component) runs, and its result leaves the method at once,
      // so no later case is tried.
      case vn.evnoro.xuong.R.layout.activity_main:
        return ActivityMainBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.activity_manage_catalog:
        return ActivityManageCatalogBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.activity_material:
        return ActivityMaterialBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.activity_order:
        return ActivityOrderBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.activity_order_create_factory:
        return ActivityOrderCreateFactoryBinding.bind(view, component);
      // activity_order_management and fragment_order_management further down are separate
      // constants with separate cases, so each id reaches its own binding class; a shared part of
      // the names plays no part in an int comparison.
      case vn.evnoro.xuong.R.layout.activity_order_management:
        return ActivityOrderManagementBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.activity_order_request:
        return ActivityOrderRequestBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.activity_power:
        return ActivityPowerBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.activity_quotation_create:
        return ActivityQuotationCreateBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.activity_splash_screen:
        return ActivitySplashScreenBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.activity_worked:
        return ActivityWorkedBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.activity_worker_create:
        return ActivityWorkerCreateBinding.bind(view, component);
      // dialog_choose_size and dialog_choose_size_number, a few cases below, are distinct ids, so
      // a value equal to R.layout.dialog_choose_size reaches DialogChooseSizeBinding only, and the
      // longer name is never picked up through the shorter one.
      case vn.evnoro.xuong.R.layout.dialog_choose_area:
        return DialogChooseAreaBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.dialog_choose_catalogue:
        return DialogChooseCatalogueBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.dialog_choose_option:
        return DialogChooseOptionBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.dialog_choose_single:
        return DialogChooseSingleBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.dialog_choose_size:
        return DialogChooseSizeBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.dialog_choose_size_number:
        return DialogChooseSizeNumberBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.dialog_inventory_product:
        return DialogInventoryProductBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.dialog_material_add:
        return DialogMaterialAddBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.dialog_material_input:
        return DialogMaterialInputBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.dialog_order_create_stage:
        return DialogOrderCreateStageBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.dialog_update_user_password:
        return DialogUpdateUserPasswordBinding.bind(view, component);
      // The fragment_ layouts make up the largest run of cases. Adding a layout to this mapping
      // takes three edits kept in step: an import of its binding class, a case here, and a tag
      // case in getLayoutId; without the last, a lookup that starts from the tag yields 0 and
      // never reaches the new case.
      case vn.evnoro.xuong.R.layout.fragment_accept_order:
        return FragmentAcceptOrderBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_add_worker:
        return FragmentAddWorkerBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_assignment_worker:
        return FragmentAssignmentWorkerBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_catalog_detail:
        return FragmentCatalogDetailBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_catalog_info_create:
        return FragmentCatalogInfoCreateBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_change_password:
        return FragmentChangePasswordBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_cost_create:
        return FragmentCostCreateBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_cost_management:
        return FragmentCostManagementBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_depreciation_create:
        return FragmentDepreciationCreateBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_depreciation_management:
        return FragmentDepreciationManagementBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_enter_password:
        return FragmentEnterPasswordBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_factory_bank_create:
        return FragmentFactoryBankCreateBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_factory_detail:
        return FragmentFactoryDetailBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_factory_info_create:
        return FragmentFactoryInfoCreateBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_forgot_password:
        return FragmentForgotPasswordBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_input_password:
        return FragmentInputPasswordBinding.bind(view, component);
      // fragment_inventory_product, fragment_inventory_product_detail and
      // fragment_inventory_product_import are three separate ids with three separate binding
      // classes, matched only by exact value.
      case vn.evnoro.xuong.R.layout.fragment_inventory_product:
        return FragmentInventoryProductBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_inventory_product_detail:
        return FragmentInventoryProductDetailBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_inventory_product_import:
        return FragmentInventoryProductImportBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_login:
        return FragmentLoginBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_manage_product_home:
        return FragmentManageProductHomeBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_material_catalog:
        return FragmentMaterialCatalogBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_material_create:
        return FragmentMaterialCreateBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_material_detail:
        return FragmentMaterialDetailBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_material_export:
        return FragmentMaterialExportBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_material_export_inventory:
        return FragmentMaterialExportInventoryBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_material_list:
        return FragmentMaterialListBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_material_search:
        return FragmentMaterialSearchBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_notifiaction:
        return FragmentNotifiactionBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_order_create_factory:
        return FragmentOrderCreateFactoryBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_order_detail:
        return FragmentOrderDetailBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_order_factory:
        return FragmentOrderFactoryBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_order_management:
        return FragmentOrderManagementBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_order_management_detail:
        return FragmentOrderManagementDetailBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_order_request:
        return FragmentOrderRequestBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_order_stage:
        return FragmentOrderStageBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_order_system:
        return FragmentOrderSystemBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_power_management:
        return FragmentPowerManagementBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_product_category:
        return FragmentProductCategoryBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_product_category_create:
        return FragmentProductCategoryCreateBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_product_confirm_number:
        return FragmentProductConfirmNumberBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_product_detail:
        return FragmentProductDetailBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_product_line:
        return FragmentProductLineBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_product_material_create:
        return FragmentProductMaterialCreateBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_product_style:
        return FragmentProductStyleBinding.bind(view, component);
      // fragment_profile and profiles_tab, listed with the tabs below, are different layouts; each
      // returns its own binding class, and neither case stands in for the other.
      case vn.evnoro.xuong.R.layout.fragment_profile:
        return FragmentProfileBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_quotation:
        return FragmentQuotationBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_register:
        return FragmentRegisterBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_report:
        return FragmentReportBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_review_catalog:
        return FragmentReviewCatalogBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_review_inventory_product:
        return FragmentReviewInventoryProductBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_review_order:
        return FragmentReviewOrderBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_review_quotation:
        return FragmentReviewQuotationBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_tab_root:
        return FragmentTabRootBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_update_password:
        return FragmentUpdatePasswordBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_user_info:
        return FragmentUserInfoBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_waiting_for_quotation:
        return FragmentWaitingForQuotationBinding.bind(view, component);
      // fragment_worked and activity_worked are matched independently; a value equal to
      // R.layout.fragment_worked returns FragmentWorkedBinding.bind(view, component) and never the
      // activity binding.
      case vn.evnoro.xuong.R.layout.fragment_worked:
        return FragmentWorkedBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_worker_create:
        return FragmentWorkerCreateBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_worker_detail:
        return FragmentWorkerDetailBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_worker_fulltime:
        return FragmentWorkerFulltimeBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_worker_other:
        return FragmentWorkerOtherBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.fragment_worker_parttime:
        return FragmentWorkerParttimeBinding.bind(view, component);
      // Layouts named item_ are matched the same way as whole screens; this method gives them no
      // special handling, so each item view is bound by its own call with its own view argument.
      case vn.evnoro.xuong.R.layout.item_area:
        return ItemAreaBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.item_dialog_choose_catalogue:
        return ItemDialogChooseCatalogueBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.item_profile_feature:
        return ItemProfileFeatureBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.item_worker_detail:
        return ItemWorkerDetailBinding.bind(view, component);
      // The tab layouts each have their own constant: a value equal to R.layout.product_tab
      // returns ProductTabBinding.bind(view, component), and only a value equal to
      // R.layout.product_line_tab reaches the product line binding.
      case vn.evnoro.xuong.R.layout.material_tab:
        return MaterialTabBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.order_tab:
        return OrderTabBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.product_line_tab:
        return ProductLineTabBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.product_tab:
        return ProductTabBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.profiles_tab:
        return ProfilesTabBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.quotation_tab:
        return QuotationTabBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.report_tab:
        return ReportTabBinding.bind(view, component);
      // Every case ends in return, so none falls through into the next; a new case written without
      // a return would fall into the case below it and return the wrong binding for its layout.
      case vn.evnoro.xuong.R.layout.toolbar_login:
        return ToolbarLoginBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.toolbar_main:
        return ToolbarMainBinding.bind(view, component);
      case vn.evnoro.xuong.R.layout.toolbar_material_search:
        return ToolbarMaterialSearchBinding.bind(view, component);
      // Ids with no case land here and leave the switch. A 0 taken straight from getLayoutId ends
      // up here as long as no listed layout id equals 0.
      default:
    }
    // Null is the only not-found signal; no exception is raised, so an unknown layout id is silent
    // until the caller checks the result.
    return null;
  }

  // Binding over several root views; no layout of this app uses it.
  ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null whatever the views array or layoutId holds, even null or empty input, so a
    // caller asking for a binding over several views gets the same answer as for an unknown id.
    return null;
  }

  // Maps a layout tag to its layout resource id, or 0 when the tag is unknown.
  int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException in Java, so a missing tag must be
    // turned into the 0 result before the switch is reached.
    if (tag == null) {
      return 0;
    }
    // Matching uses String equality on the whole tag, so it is exact and case-sensitive:
    // "layout/activity_main_0" gives R.layout.activity_main, while "layout/activity_main",
    // "layout/activity_main_1" or "Layout/activity_main_0" all reach default and give 0. Every tag
    // listed here has the form layout/, then the layout name, then _0.
    switch (tag) {
      // Unlike the cases in getDataBinder, these are not sorted, and they need not be: Java
      // rejects duplicate string labels, and with distinct labels the position of a case has no
      // effect on which one matches, so the same list in any order returns the same ids.
      case "layout/fragment_inventory_product_0":
        return vn.evnoro.xuong.R.layout.fragment_inventory_product;
      case "layout/activity_manage_catalog_0":
        return vn.evnoro.xuong.R.layout.activity_manage_catalog;
      case "layout/toolbar_login_0":
        return vn.evnoro.xuong.R.layout.toolbar_login;
      case "layout/fragment_add_worker_0":
        return vn.evnoro.xuong.R.layout.fragment_add_worker;
      case "layout/activity_order_request_0":
        return vn.evnoro.xuong.R.layout.activity_order_request;
      case "layout/item_worker_detail_0":
        return vn.evnoro.xuong.R.layout.item_worker_detail;
      case "layout/fragment_forgot_password_0":
        return vn.evnoro.xuong.R.layout.fragment_forgot_password;
      case "layout/dialog_material_add_0":
        return vn.evnoro.xuong.R.layout.dialog_material_add;
      case "layout/fragment_order_system_0":
        return vn.evnoro.xuong.R.layout.fragment_order_system;
      case "layout/dialog_choose_catalogue_0":
        return vn.evnoro.xuong.R.layout.dialog_choose_catalogue;
      case "layout/dialog_update_user_password_0":
        return vn.evnoro.xuong.R.layout.dialog_update_user_password;
      case "layout/item_area_0":
        return vn.evnoro.xuong.R.layout.item_area;
      // "layout/activity_order_0" matches only that exact tag;
      // "layout/activity_order_create_factory_0" and "layout/activity_order_management_0" have
      // cases of their own further down and never stop here.
      case "layout/activity_order_0":
        return vn.evnoro.xuong.R.layout.activity_order;
      case "layout/fragment_catalog_detail_0":
        return vn.evnoro.xuong.R.layout.fragment_catalog_detail;
      case "layout/report_tab_0":
        return vn.evnoro.xuong.R.layout.report_tab;
      case "layout/activity_change_password_0":
        return vn.evnoro.xuong.R.layout.activity_change_password;
      case "layout/dialog_material_input_0":
        return vn.evnoro.xuong.R.layout.dialog_material_input;
      case "layout/item_profile_feature_0":
        return vn.evnoro.xuong.R.layout.item_profile_feature;
      case "layout/activity_catalog_0":
        return vn.evnoro.xuong.R.layout.activity_catalog;
      case "layout/activity_quotation_create_0":
        return vn.evnoro.xuong.R.layout.activity_quotation_create;
      case "layout/fragment_quotation_0":
        return vn.evnoro.xuong.R.layout.fragment_quotation;
      case "layout/dialog_choose_area_0":
        return vn.evnoro.xuong.R.layout.dialog_choose_area;
      case "layout/fragment_inventory_product_detail_0":
        return vn.evnoro.xuong.R.layout.fragment_inventory_product_detail;
      case "layout/fragment_order_factory_0":
        return vn.evnoro.xuong.R.layout.fragment_order_factory;
      case "layout/fragment_material_catalog_0":
        return vn.evnoro.xuong.R.layout.fragment_material_catalog;
      case "layout/fragment_order_management_0":
        return vn.evnoro.xuong.R.layout.fragment_order_management;
      case "layout/fragment_cost_management_0":
        return vn.evnoro.xuong.R.layout.fragment_cost_management;
      case "layout/fragment_material_export_inventory_0":
        return vn.evnoro.xuong.R.layout.fragment_material_export_inventory;
      case "layout/fragment_change_password_0":
        return vn.evnoro.xuong.R.layout.fragment_change_password;
      case "layout/activity_order_create_factory_0":
        return vn.evnoro.xuong.R.layout.activity_order_create_factory;
      case "layout/activity_worker_create_0":
        return vn.evnoro.xuong.R.layout.activity_worker_create;
      case "layout/fragment_product_confirm_number_0":
        return vn.evnoro.xuong.R.layout.fragment_product_confirm_number;
      case "layout/fragment_depreciation_create_0":
        return vn.evnoro.xuong.R.layout.fragment_depreciation_create;
      case "layout/fragment_login_0":
        return vn.evnoro.xuong.R.layout.fragment_login;
      case "layout/activity_power_0":
        return vn.evnoro.xuong.R.layout.activity_power;
      case "layout/fragment_worker_fulltime_0":
        return vn.evnoro.xuong.R.layout.fragment_worker_fulltime;
      // A tag matches only as a whole string, so "layout/dialog_choose_size_0" returns the
      // dialog_choose_size id and "layout/dialog_choose_size_number_0", three cases later, returns
      // the other one; neither is picked up by a prefix of the other.
      case "layout/dialog_choose_size_0":
        return vn.evnoro.xuong.R.layout.dialog_choose_size;
      case "layout/activity_order_management_0":
        return vn.evnoro.xuong.R.layout.activity_order_management;
      case "layout/material_tab_0":
        return vn.evnoro.xuong.R.layout.material_tab;
      case "layout/dialog_choose_size_number_0":
        return vn.evnoro.xuong.R.layout.dialog_choose_size_number;
      case "layout/activity_material_0":
        return vn.evnoro.xuong.R.layout.activity_material;
      case "layout/activity_worked_0":
        return vn.evnoro.xuong.R.layout.activity_worked;
      case "layout/fragment_register_0":
        return vn.evnoro.xuong.R.layout.fragment_register;
      case "layout/fragment_worker_parttime_0":
        return vn.evnoro.xuong.R.layout.fragment_worker_parttime;
      case "layout/fragment_depreciation_management_0":
        return vn.evnoro.xuong.R.layout.fragment_depreciation_management;
      case "layout/toolbar_material_search_0":
        return vn.evnoro.xuong.R.layout.toolbar_material_search;
      case "layout/fragment_waiting_for_quotation_0":
        return vn.evnoro.xuong.R.layout.fragment_waiting_for_quotation;
      case "layout/profiles_tab_0":
        return vn.evnoro.xuong.R.layout.profiles_tab;
      case "layout/fragment_factory_detail_0":
        return vn.evnoro.xuong.R.layout.fragment_factory_detail;
      case "layout/fragment_material_search_0":
        return vn.evnoro.xuong.R.layout.fragment_material_search;
      case "layout/fragment_manage_product_home_0":
        return vn.evnoro.xuong.R.layout.fragment_manage_product_home;
      case "layout/dialog_choose_option_0":
        return vn.evnoro.xuong.R.layout.dialog_choose_option;
      case "layout/fragment_product_category_0":
        return vn.evnoro.xuong.R.layout.fragment_product_category;
      case "layout/fragment_user_info_0":
        return vn.evnoro.xuong.R.layout.fragment_user_info;
      case "layout/fragment_material_detail_0":
        return vn.evnoro.xuong.R.layout.fragment_material_detail;
      case "layout/activity_factory_0":
        return vn.evnoro.xuong.R.layout.activity_factory;
      case "layout/fragment_order_stage_0":
        return vn.evnoro.xuong.R.layout.fragment_order_stage;
      case "layout/activity_inventory_product_0":
        return vn.evnoro.xuong.R.layout.activity_inventory_product;
      case "layout/dialog_inventory_product_0":
        return vn.evnoro.xuong.R.layout.dialog_inventory_product;
      case "layout/fragment_product_detail_0":
        return vn.evnoro.xuong.R.layout.fragment_product_detail;
      case "layout/fragment_cost_create_0":
        return vn.evnoro.xuong.R.layout.fragment_cost_create;
      // Worked chain: the tag "layout/activity_main_0" returns R.layout.activity_main here, and
      // passing that id with a view to getDataBinder returns the result of
      // ActivityMainBinding.bind(view, component).
      case "layout/activity_main_0":
        return vn.evnoro.xuong.R.layout.activity_main;
      case "layout/dialog_choose_single_0":
        return vn.evnoro.xuong.R.layout.dialog_choose_single;
      case "layout/fragment_factory_bank_create_0":
        return vn.evnoro.xuong.R.layout.fragment_factory_bank_create;
      case "layout/fragment_material_list_0":
        return vn.evnoro.xuong.R.layout.fragment_material_list;
      // "layout/product_tab_0" and "layout/product_line_tab_0" are matched independently; the
      // shorter name does not catch the longer tag, because no partial matching happens anywhere
      // in this switch.
      case "layout/product_tab_0":
        return vn.evnoro.xuong.R.layout.product_tab;
      case "layout/quotation_tab_0":
        return vn.evnoro.xuong.R.layout.quotation_tab;
      case "layout/fragment_update_password_0":
        return vn.evnoro.xuong.R.layout.fragment_update_password;
      case "layout/fragment_worker_other_0":
        return vn.evnoro.xuong.R.layout.fragment_worker_other;
      case "layout/fragment_order_request_0":
        return vn.evnoro.xuong.R.layout.fragment_order_request;
      case "layout/fragment_order_create_factory_0":
        return vn.evnoro.xuong.R.layout.fragment_order_create_factory;
      case "layout/fragment_material_create_0":
        return vn.evnoro.xuong.R.layout.fragment_material_create;
      case "layout/fragment_factory_info_create_0":
        return vn.evnoro.xuong.R.layout.fragment_factory_info_create;
      case "layout/fragment_notifiaction_0":
        return vn.evnoro.xuong.R.layout.fragment_notifiaction;
      case "layout/product_line_tab_0":
        return vn.evnoro.xuong.R.layout.product_line_tab;
      case "layout/item_dialog_choose_catalogue_0":
        return vn.evnoro.xuong.R.layout.item_dialog_choose_catalogue;
      case "layout/fragment_catalog_info_create_0":
        return vn.evnoro.xuong.R.layout.fragment_catalog_info_create;
      case "layout/activity_login_again_0":
        return vn.evnoro.xuong.R.layout.activity_login_again;
      case "layout/fragment_worker_detail_0":
        return vn.evnoro.xuong.R.layout.fragment_worker_detail;
      case "layout/fragment_input_password_0":
        return vn.evnoro.xuong.R.layout.fragment_input_password;
      case "layout/activity_history_import_inventory_0":
        return vn.evnoro.xuong.R.layout.activity_history_import_inventory;
      case "layout/fragment_review_quotation_0":
        return vn.evnoro.xuong.R.layout.fragment_review_quotation;
      case "layout/order_tab_0":
        return vn.evnoro.xuong.R.layout.order_tab;
      case "layout/fragment_accept_order_0":
        return vn.evnoro.xuong.R.layout.fragment_accept_order;
      case "layout/fragment_review_order_0":
        return vn.evnoro.xuong.R.layout.fragment_review_order;
      case "layout/fragment_enter_password_0":
        return vn.evnoro.xuong.R.layout.fragment_enter_password;
      case "layout/fragment_power_management_0":
        return vn.evnoro.xuong.R.layout.fragment_power_management;
      case "layout/fragment_material_export_0":
        return vn.evnoro.xuong.R.layout.fragment_material_export;
      case "layout/fragment_report_0":
        return vn.evnoro.xuong.R.layout.fragment_report;
      case "layout/fragment_review_catalog_0":
        return vn.evnoro.xuong.R.layout.fragment_review_catalog;
      case "layout/fragment_tab_root_0":
        return vn.evnoro.xuong.R.layout.fragment_tab_root;
      // The inventory product tags with and without the _detail or _import part each map to their
      // own layout id, matching the three separate cases in getDataBinder.
      case "layout/fragment_inventory_product_import_0":
        return vn.evnoro.xuong.R.layout.fragment_inventory_product_import;
      case "layout/fragment_order_management_detail_0":
        return vn.evnoro.xuong.R.layout.fragment_order_management_detail;
      case "layout/fragment_order_detail_0":
        return vn.evnoro.xuong.R.layout.fragment_order_detail;
      case "layout/toolbar_main_0":
        return vn.evnoro.xuong.R.layout.toolbar_main;
      case "layout/fragment_product_line_0":
        return vn.evnoro.xuong.R.layout.fragment_product_line;
      case "layout/fragment_product_material_create_0":
        return vn.evnoro.xuong.R.layout.fragment_product_material_create;
      case "layout/dialog_order_create_stage_0":
        return vn.evnoro.xuong.R.layout.dialog_order_create_stage;
      case "layout/fragment_worker_create_0":
        return vn.evnoro.xuong.R.layout.fragment_worker_create;
      case "layout/fragment_assignment_worker_0":
        return vn.evnoro.xuong.R.layout.fragment_assignment_worker;
      case "layout/fragment_worked_0":
        return vn.evnoro.xuong.R.layout.fragment_worked;
      case "layout/activity_splash_screen_0":
        return vn.evnoro.xuong.R.layout.activity_splash_screen;
      case "layout/fragment_product_style_0":
        return vn.evnoro.xuong.R.layout.fragment_product_style;
      case "layout/fragment_profile_0":
        return vn.evnoro.xuong.R.layout.fragment_profile;
      case "layout/fragment_product_category_create_0":
        return vn.evnoro.xuong.R.layout.fragment_product_category_create;
      case "layout/activity_assignment_0":
        return vn.evnoro.xuong.R.layout.activity_assignment;
      case "layout/fragment_review_inventory_product_0":
        return vn.evnoro.xuong.R.layout.fragment_review_inventory_product;
      // Any non-null tag absent from the list lands here, the empty string and tags with extra
      // spaces included.
      default:
        break;
    }
    // 0 is the not-found answer shared with the null check at the top, so callers test for 0 once;
    // both switches list 107 cases, and a layout added to one needs its entry in the other for a
    // tag lookup to reach its binding.
    return 0;
  }

  // Returns the name of a binding variable id, or null when the id is out of range.
  String convertBrIdToString(int id) {
    // Both bounds are checked before indexing, so a negative id, or one equal to or past the table
    // length, returns null instead of throwing ArrayIndexOutOfBoundsException. With the five names
    // now in the table, ids 0 to 4 are valid and 5 or -1 give null; the length is read on each
    // call, so a table of another size moves the bound with it.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    // The id is used directly as the array index, so the answer follows each name's position: 1
    // returns "isCheck", 2 returns "isVisible" and 4 returns "visible".
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holds the id-to-name table that convertBrIdToString(int) indexes; nothing else in this class reads it.
   */
  private static class InnerBrLookup {
    /**
     * An id is the position in this array, so "_all" is always 0 and "item" is 3. Inserting or
     * reordering names shifts every later id. The array is not final, so whatever writes into it
     * changes what convertBrIdToString(int) returns.
     */
    static String[] sKeys = new String[]{"_all","isCheck","isVisible","item","visible"};
  }
}
