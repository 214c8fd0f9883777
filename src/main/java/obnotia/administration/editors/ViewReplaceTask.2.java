/*
 * Packages a child-view replacement on a document text view as a Runnable: when run, it replaces
 * length views from offset with the given array, then may clear the view's dirty flag.
 */
package obnotia.administration.editors;

import javax.swing.text.View;

class ViewReplaceTask implements Runnable
{
  private final int offset;
  private final int length;
  private final View[] views;
  private final DocumentTextView view;

  ViewReplaceTask(DocumentTextView view, int offset, int length, View[] views)
  {
    this.view = view;
    this.offset = offset;
    this.length = length;
    this.views = views;
  }

  public void run()
  {
    // Read before the replace, so the branch below tests the flag as it stood when the task began.
    int guard = EditorUtils.flag;

    view.replace(offset, length, views);

    // Normal path clears the flag only once the last child has been replaced
    if (guard == 0)
    {
      // With five child elements, only offset 4 clears dirty here, while under a nonzero flag any
      // offset but 0 does.
      if ((offset == (view.getElement().getElementCount() - 1)) && view.dirty)
        view.dirty = false;
    }
    else if (offset != 0)
      view.dirty = false;
  }
}
