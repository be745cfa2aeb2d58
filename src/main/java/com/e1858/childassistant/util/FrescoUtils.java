/*
 * Wraps Fresco so that a SimpleDraweeView shows the image at a URL decoded near a requested width
 * and height, rather than at full size.
 */
package com.e1858.childassistant.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco 中设置Resize图片的三个步骤
 * <p>
 * 1、新建一个ImageRequest
 * ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
 * .setResizeOptions(new ResizeOptions(500, 500))
 * .build();
 * <p>
 * 2、新建一个控制器controller
 * <p>
 * DraweeController controller = Fresco.newDraweeControllerBuilder()
 * .setOldController(simpleDraweeView.getController())
 * .setImageRequest(request)
 * .build();
 * <p>
 * 3、设置Controller
 * mSimpleDraweeView.setController(controller);
 * <p>
 * <p>
 * 封装上面3步到工具类
 */


public class FrescoUtils {
    public static void loadResizedImage(SimpleDraweeView view, String url, int width, int height) {
        // Width and height go into ResizeOptions as a decode target that lets the pipeline produce
        // a smaller bitmap; they are not an exact output size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                                                  .setResizeOptions(new ResizeOptions(width,
                                                                                      height))
                                                  .build();

        // Passing the view's current controller lets the builder reuse it instead of building a
        // new one on every call.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                                            .setOldController(view.getController())
                                            .setImageRequest(request)
                                            .build();
        view.setController(controller);
    }
}
