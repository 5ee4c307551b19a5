package templates

/**
 * A template offered in the "add new" sheets: its shown title and its JSON file under
 * assets/templates.
 */
class TemplateItem(val title: String, val fileName: String)
