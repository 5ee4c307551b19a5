package options;

/**
 * One cell of the editor's option grid: a title, an icon and the page class opened on tap. A
 * condition, when set, greys the cell out and keeps it from being selected while it fails; the
 * flag marks a Pro page.
 */
public class BindingViewModel {
    private static int nextId = 0;

    private final int id;
    private final String optionName;
    private final int iconRes;
    private final Class<?> pageClass;
    private Condition condition;
    private boolean flag;
    private String tag;
    private boolean enabled = true;

    public BindingViewModel(String optionName, int iconRes, Class<?> pageClass) {
        this.id = nextId++;
        this.optionName = optionName;
        this.iconRes = iconRes;
        this.pageClass = pageClass;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public void setFlag() {
        this.flag = true;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public String getOptionName() {
        return optionName;
    }

    public String getLabel() {
        return optionName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Class<?> getPageClass() {
        return pageClass;
    }

    /**
     * Reads the condition again against the config as it is now.
     */
    public void update() {
        enabled = condition == null || condition.isSatisfied();
    }

    public boolean isActionEnabled() {
        update();
        return enabled;
    }

    public boolean isSelectable() {
        return enabled;
    }

    public boolean requiresPro() {
        return flag;
    }

    public boolean isLocked() {
        return flag;
    }

    /**
     * A page that needs no Pro is owned by everyone.
     */
    public boolean isPurchased() {
        return !flag;
    }

    /**
     * The extra image is used by colour cells only.
     */
    public boolean isImageVisible() {
        return false;
    }

    /**
     * The grid marks no cell as selected: the open page is shown by the sheet instead.
     */
    public boolean isSelected() {
        return false;
    }
}
