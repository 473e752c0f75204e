/*
 * Manages the controller's loadMoreModel field, which this helper creates. Each resetAutoModels
 * call first checks that the field still holds the instance saved by the previous reset and that
 * its id is still -1. It then assigns a new LoadMoreModel_ with id -1 and saves that instance for
 * the next check.
 */
package com.android.apps.epoxy.controllers;

import com.airbnb.epoxy.ControllerHelper;
import com.airbnb.epoxy.EpoxyModel;
import com.android.apps.epoxy.models.LoadMoreModel_;

public class MoviesController_EpoxyHelper extends ControllerHelper<MoviesController> {
  private final MoviesController controller;
  /**
   * Last instance assigned by resetAutoModels, compared by reference on the next call.
   */
  private EpoxyModel loadMoreModel;

  public MoviesController_EpoxyHelper(MoviesController controller) {
    this.controller = controller;
  }

  private void saveModelsForNextValidation() {
    loadMoreModel = controller.loadMoreModel;
  }

  private void validateModelsHaveNotChanged() {
    // -1 is the id that resetAutoModels assigns, so any other id means it was changed by
    // hand.
    validateSameModel(loadMoreModel, controller.loadMoreModel, "loadMoreModel", -1);
    validateModelHashCodesHaveNotChanged(controller);
  }

  private void validateSameModel(EpoxyModel previousModel, EpoxyModel currentModel, String fieldName,
      int id) {
    // Reference comparison, so replacing the field with a different but equal model still throws.
    if (previousModel != currentModel) {
      throw new IllegalStateException("Fields annotated with AutoModel cannot be directly assigned. The controller manages these fields for you."
              + " (" + controller.getClass().getSimpleName() + "#" + fieldName + ")");
    } else if (currentModel != null && currentModel.id() != id) {
      throw new IllegalStateException("Fields annotated with AutoModel cannot have their id changed manually. The controller manages the ids of these models for you."
                      + " (" + controller.getClass().getSimpleName() + "#" + fieldName + ")");
    }
  }

  @Override
  public void resetAutoModels() {
    // Checking must run before the new model is assigned, since afterwards the field would never
    // match the saved instance.
    validateModelsHaveNotChanged();
    controller.loadMoreModel = new LoadMoreModel_();
    controller.loadMoreModel.id(-1);
    saveModelsForNextValidation();
  }
}
