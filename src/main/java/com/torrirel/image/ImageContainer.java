/*
 * Keeps one lazily created JFace ImageRegistry on the default Display and fills it on demand from
 * "<name>.gif" resources located next to this class. Both lookups call getRegistry first, and that
 * call is what sets the static field before the direct image_registry.put calls below.
 */
package com.torrirel.image;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Loads images, container for small gif files<br><br>
 * 
 * Activation: <code>ImageContainer.getImageDescriptor("ALTER16")</code>.<br><br>
 * <code>Action a = new Action(id,ImageContainer.getImageDescriptor("ALTER16")){...}</code>
 */


public class ImageContainer {
    
    private static ImageRegistry image_registry = null;
        
    public static ImageDescriptor getImageDescriptor(String name){
        ImageDescriptor id = (ImageDescriptor)getRegistry().getDescriptor(name);
        if (id == null){
            // A name not yet registered is resolved as a class resource. For example, "ALTER16"
            // becomes "ALTER16.gif".
            id = ImageDescriptor.createFromFile(ImageContainer.class,name+".gif");
            image_registry.put(name,id);
        }
        return id;
    }
    
    public static Image getImage(String name){
        // The registry creates the image from its descriptor and owns it. It disposes registered
        // images when the Display is disposed.
        Image img =  (Image)getRegistry().get(name);
        if (img == null){
        	ImageDescriptor id = ImageDescriptor.createFromFile(ImageContainer.class,name+".gif");
        	image_registry.put(name,id);
            img = (Image)getRegistry().get(name);
        }
        return img;
    }



    
    private static ImageRegistry getRegistry(){
        if (null == image_registry) 
            image_registry = new ImageRegistry(Display.getDefault());
        return image_registry;
    }
    
    
}
