package obnotia.administration.editors;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.Introspector;
import java.lang.reflect.Proxy;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * Plays a bean builder and an applet host: the builder reads the editor's
 * descriptor through its BeanInfo and creates it with Beans.instantiate; the
 * applet host hands the editor its context, which the trial window's first
 * button asks to show the product page.
 */
public class BeanHostExample {

    static HTMLEditor instantiate() throws Exception {
        BeanInfo info = Introspector.getBeanInfo(HTMLEditor.class);
        System.out.println("bean: " + info.getBeanDescriptor().getBeanClass().getName());
        // Created through Beans.instantiate and a class loader, as a builder tool would, not with
        // new.
        return (HTMLEditor) Beans.instantiate(BeanHostExample.class.getClassLoader(), HTMLEditor.class.getName());
    }

    // an applet whose host prints what the applet asks of its context
    static JApplet hostApplet(StringBuffer asked) {
        JApplet applet = new JApplet();
        AppletContext context = (AppletContext) Proxy.newProxyInstance(AppletContext.class.getClassLoader(),
                new Class[] {AppletContext.class}, (proxy, method, args) -> {
                    // Every context call is recorded and answered with null, so no page is really
                    // shown.
                    asked.append(method.getName()).append(' ');
                    System.out.println("applet context asked: " + method.getName());
                    return null;
                });
        applet.setStub((AppletStub) Proxy.newProxyInstance(AppletStub.class.getClassLoader(),
                new Class[] {AppletStub.class}, (proxy, method, args) -> {
                    // Only the context is answered; every other stub question gets a default.
                    if (method.getName().equals("getAppletContext")) {
                        asked.append("getAppletContext ");
                        return context;
                    }
                    // Methods returning a primitive boolean need a Boolean, since a null would
                    // fail to unbox.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        return applet;
    }

    public static void main(String[] args) throws Exception {
        // The host is in place before the editor is made.
        HTMLEditor.hostApplet = hostApplet(new StringBuffer());
        JFrame frame = new JFrame();
        frame.getContentPane().add(instantiate());
        frame.setSize(800, 600);
        frame.setVisible(true);
        new BrowserLauncher(HTMLEditor.trialWindow).run();
    }
}
