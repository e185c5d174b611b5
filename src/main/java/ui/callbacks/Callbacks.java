/*
 * Builds one w0.a_2 per handler by passing w0.b_2.c a distinct fixed int, that handler's shared
 * instance and false. The fields are set in declaration order when this class is first
 * initialized, and each initializer reads a handler's static instance, which initializes that
 * handler class as well.
 */
package ui.callbacks;

public final class Callbacks {

    /**
     * Go by the initializer to find a field's handler: apart from sliderChangeCallback, field and
     * handler names differ, so buttonClickCallback wraps SwipeHandler and navigationCallback wraps
     * ButtonClickHandler.
     */
    public static final w0.a_2 sliderChangeCallback = w0.b_2.c(-730025312, SliderChangeHandler.instance, false);

    public static final w0.a_2 buttonClickCallback = w0.b_2.c(-723159572, SwipeHandler.instance, false);

    public static final w0.a_2 listScrollCallback = w0.b_2.c(-293362363, VisibilityShownHandler.instance, false);

    /**
     * Wraps VisibilityHiddenHandler, which passes false to VisibilityContent, while
     * listScrollCallback's handler passes true.
     */
    public static final w0.a_2 dialogDismissCallback = w0.b_2.c(-1349898698, VisibilityHiddenHandler.instance, false);

    public static final w0.a_2 menuOpenCallback = w0.b_2.c(-825818357, SelectionHandler.instance, false);

    public static final w0.a_2 tabSwitchCallback = w0.b_2.c(-2060299613, ExpandHandler.instance, false);

    public static final w0.a_2 imageLoadCallback = w0.b_2.c(-579787270, CollapseHandler.instance, false);

    public static final w0.a_2 textInputCallback = w0.b_2.c(-1152678371, PressHandler.instance, false);

    public static final w0.a_2 toolbarActionCallback = w0.b_2.c(437801500, ReleaseHandler.instance, false);

    /**
     * Wraps ButtonClickHandler, one of the handlers that forwards its entry as well as the
     * composer.
     */
    public static final w0.a_2 navigationCallback = w0.b_2.c(832198251, ButtonClickHandler.instance, false);

    public static final w0.a_2 focusChangeCallback = w0.b_2.c(-365854727, ListScrollHandler.instance, false);

    public static final w0.a_2 swipeCallback = w0.b_2.c(-1770661247, DialogDismissHandler.instance, false);

    public static final w0.a_2 dragCallback = w0.b_2.c(-459678299, MenuOpenHandler.instance, false);

    public static final w0.a_2 zoomCallback = w0.b_2.c(600066630, TabSwitchHandler.instance, false);

    public static final w0.a_2 visibilityShownCallback = w0.b_2.c(821648727, ImageLoadHandler.instance, false);

    public static final w0.a_2 visibilityHiddenCallback = w0.b_2.c(925114308, TextInputHandler.instance, false);

    public static final w0.a_2 selectionCallback = w0.b_2.c(-1681200950, ToolbarActionHandler.instance, false);

    public static final w0.a_2 expandCallback = w0.b_2.c(825618769, NavigationHandler.instance, false);

    public static final w0.a_2 collapseCallback = w0.b_2.c(-1835239618, FocusChangeHandler.instance, false);

    public static final w0.a_2 pressCallback = w0.b_2.c(-1113153135, DragHandler.instance, false);

    /**
     * Each of the twenty-one fields wraps a different handler.
     */
    public static final w0.a_2 releaseCallback = w0.b_2.c(282493163, ZoomHandler.instance, false);
}
