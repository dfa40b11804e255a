package com.landeza.gifmaker.ui.tenorsearch.results;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.landeza.gifmaker.MvpApp;
import com.landeza.gifmaker.base.BaseViewModel;
import com.landeza.gifmaker.model.tenor.TenorMediaCollection;
import com.landeza.gifmaker.model.tenor.TenorResponse;
import com.landeza.gifmaker.model.tenor.TenorResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tag search results, 50 per request. The first page goes to mediaList and later pages go to
 * pagedMediaList.
 */
public final class TenorSearchViewModel extends BaseViewModel {

  private final MutableLiveData<List<TenorMediaCollection>> mediaList = new MutableLiveData<>();
  private final MutableLiveData<List<TenorMediaCollection>> pagedMediaList = new MutableLiveData<>();
  /**
   * Cursor copied from the latest response's next field. loadNextPageByTag reads it when the
   * request starts, so searchByTag must have answered first.
   */
  private String nextPosition = "";
  /**
   * The term searched last. Answers for an earlier term, and pages asked with a cursor that has
   * since been replaced, are dropped.
   */
  private String latestTag = "";

  public final void searchByTag(String tag) {
    latestTag = tag;
    MvpApp.Companion.getInstance().getRepository().searchByTag(tag, 50, new Callback<TenorResponse>() {
      @Override
      public void onFailure(Call<TenorResponse> call, Throwable t) {
        // A failure is handed on as state 3.
        setState(3, t, null);
      }

      @Override
      public void onResponse(Call<TenorResponse> call, Response<TenorResponse> response) {
        if (!tag.equals(latestTag)) {
          return;
        }
        List<TenorMediaCollection> items = new ArrayList<>();
        TenorResponse tenorResponse = response.body();
        if (tenorResponse != null) {
          List<TenorResult> tenorResults = tenorResponse.getResult();
          // Stored before the loop, so the cursor advances even for an empty result list. A null
          // body leaves the cursor and both lists unchanged and is handed on as state 3.
          setNextPosition(tenorResponse.getNext());
          for (TenorResult tenorResult : tenorResults) {
            // Only the first media collection per result is kept. A result with none throws
            // IndexOutOfBoundsException.
            items.add(tenorResult.getMediaCollection().get(0));
          }
          mediaList.postValue(items);
        } else {
          setState(3, null, null);
        }
      }
    });
  }

  public final void loadNextPageByTag(String tag) {
    final String position = nextPosition;
    MvpApp.Companion.getInstance().getRepository().search(position, tag, 50, new Callback<TenorResponse>() {
      @Override
      public void onFailure(Call<TenorResponse> call, Throwable t) {
        // A failure is handed on as state 3.
        setState(3, t, null);
      }

      @Override
      public void onResponse(Call<TenorResponse> call, Response<TenorResponse> response) {
        List<TenorMediaCollection> items = new ArrayList<>();
        // A stale page adds nothing, and the empty list lets the screen page again.
        if (!tag.equals(latestTag) || !Objects.equals(position, nextPosition)) {
          pagedMediaList.postValue(items);
          return;
        }
        TenorResponse tenorResponse = response.body();
        if (tenorResponse != null) {
          List<TenorResult> tenorResults = tenorResponse.getResult();
          setNextPosition(tenorResponse.getNext());
          for (TenorResult tenorResult : tenorResults) {
            items.add(tenorResult.getMediaCollection().get(0));
          }
          pagedMediaList.postValue(items);
        } else {
          setState(3, null, null);
        }
      }
    });
  }

  public final LiveData<List<TenorMediaCollection>> getMediaList() {
    return this.mediaList;
  }

  public final LiveData<List<TenorMediaCollection>> getPagedMediaList() {
    return this.pagedMediaList;
  }

  public final void setNextPosition(String nextPosition) {
    this.nextPosition = nextPosition;
  }
}
