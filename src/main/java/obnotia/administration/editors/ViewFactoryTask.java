/*
 * Wraps a single setViewFactory call on a document text view as a Runnable, so the caller decides
 * when and on which thread it executes.
 */
package obnotia.administration.editors;

import javax.swing.text.ViewFactory;

class ViewFactoryTask implements Runnable
{
  private final ViewFactory factory;
  private final DocumentTextView view;

  ViewFactoryTask(DocumentTextView view, ViewFactory factory)
  {
    this.view = view;
    this.factory = factory;
  }

  public void run()
  {
    view.setViewFactory(factory);
  }
}
