/*
 * Holds the settings for one HtmlWriter export: style flags, font names and size, width, height,
 * title and footer. The constructor starts every flag false, every number zero and every string
 * empty.
 */
package obnotia.administration.editors.archive;

class ExportState {
  boolean embedded;
  boolean underline;
  boolean strikethrough;
  boolean italic;
  boolean bold;
  boolean visible;

  String fontFamily;
  String fontName;

  int fontSize;
  int width;
  int height;

  String title;
  String footer;

  private final HtmlWriter owner;

  ExportState(HtmlWriter owner) {
    this.owner = owner;
    this.embedded = false;
    this.underline = false;
    this.strikethrough = false;
    this.italic = false;
    this.bold = false;
    this.visible = false;
    this.fontFamily = "";
    this.fontName = "";
    this.fontSize = 0;
    this.width = 0;
    this.height = 0;
    this.title = "";
    this.footer = "";
  }
}
