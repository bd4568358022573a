/*
 * Screen that sorts the user's small groups into three tag views: available (status UNKNOWN),
 * approved and pending. onCreate binds views and runs LoadGroupsTask, which fetches memberships
 * and available groups off the main thread and builds a map keyed by status. GroupsListener passes
 * that map to showGroups, or shows an error or offline snackbar with a retry. Tapping an available
 * tag associates it; tapping a pending tag, or confirming removal of an approved one,
 * disassociates it. Each outcome then moves the tag between views or shows it again at its
 * position. A missing login opens a dialog with request code 1950, and onActivityResult reloads
 * when that returns OK.
 */
package br.com.velrerix.presentation.smallgroup;

import static br.com.velrerix.models.smallgroup.SmallGroupTag.Status.APPROVED;
import static br.com.velrerix.models.smallgroup.SmallGroupTag.Status.PENDING;
import static br.com.velrerix.models.smallgroup.SmallGroupTag.Status.UNKNOWN;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.velrerix.R;
import br.com.velrerix.data.network.service.VelreRixApi;
import br.com.velrerix.data.network.util.CallUtils;
import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.smallgroup.AssociateSmallGroupRequest;
import br.com.velrerix.domain.model.smallgroup.SmallGroup;
import br.com.velrerix.models.smallgroup.SmallGroupMembership;
import br.com.velrerix.models.smallgroup.SmallGroupTag;
import br.com.velrerix.models.smallgroup.SmallGroupTag.Status;
import br.com.velrerix.presentation.base.activity.BaseOldActivity;
import br.com.velrerix.presentation.base.components.TagGroupView;

import com.google.android.material.snackbar.Snackbar;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import callbacks.CallbackWrapper;

import api.ApiClient;

import helpers.AlertDialogHelper;

import org.apache.commons.lang.ArrayUtils;

import retrofit2.Call;
import retrofit2.Response;

import toast.ToastHelper;

import analytics.AnalyticsEvent;
import session.AppSession;

public class SmallGroupsActivity extends BaseOldActivity {

    /**
     * Anchor for the error snackbars; checked for null before use.
     */
    public View rootView;
    public LinearLayout loadingContainer;
    public LinearLayout mainContent;
    public TagGroupView availableGroupsView;
    public TagGroupView approvedGroupsView;
    public TagGroupView pendingGroupsView;
    public TextView availableEmptyText;
    public TextView approvedEmptyText;
    public TextView pendingEmptyText;
    /**
     * The two in-flight request calls are kept so onDestroy can cancel them.
     */
    public Call<SmallGroupMembership> associateCall;
    public Call<Void> disassociateCall;
    /**
     * Current load task; set to null once its result is delivered or the activity is destroyed.
     */
    public LoadGroupsTask loadTask;

    public void showContent() {
        mainContent.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.GONE);
    }

    /**
     * Outcome callbacks for LoadGroupsTask, called on the main thread from deliverResult; each
     * delivered load calls exactly one of them.
     */
    public interface GroupsListener {
        void onGroupsLoaded(Map<SmallGroupTag.Status, List<SmallGroupTag>> groups);

        void onLoadError();

        void onOffline();
    }

    /**
     * Used as the pending view's empty listener: true shows the empty-state text in place of the
     * tags. The two sibling methods below work the same way for their own views.
     */
    public final void setPendingEmptyVisible(boolean show) {
        if (show) {
            pendingGroupsView.setVisibility(View.GONE);
            pendingEmptyText.setVisibility(View.VISIBLE);
        } else {
            pendingGroupsView.setVisibility(View.VISIBLE);
            pendingEmptyText.setVisibility(View.GONE);
        }
    }

    public final void setApprovedEmptyVisible(boolean show) {
        if (show) {
            approvedGroupsView.setVisibility(View.GONE);
            approvedEmptyText.setVisibility(View.VISIBLE);
        } else {
            approvedGroupsView.setVisibility(View.VISIBLE);
            approvedEmptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Pending tags are removed without confirmation, unlike approved tags, which go through
     * showRemoveConfirmation.
     */
    public final void onPendingTagClicked(final SmallGroupTag tag, int position) {
        disassociateGroup(tag, position);
    }

    public final void setAvailableEmptyVisible(boolean show) {
        if (show) {
            availableGroupsView.setVisibility(View.GONE);
            availableEmptyText.setVisibility(View.VISIBLE);
        } else {
            availableGroupsView.setVisibility(View.VISIBLE);
            availableEmptyText.setVisibility(View.GONE);
        }
    }

    public final void onAvailableTagClicked(final SmallGroupTag tag, int position) {
        associateGroup(tag, position);
    }

    public class LoadGroupsTask extends AsyncTask<Void, Void, Map<SmallGroupTag.Status, List<SmallGroupTag>>> {
        public final GroupsListener listener;
        /**
         * Set on the background thread just before returning null, then read in deliverResult to
         * choose the callback.
         */
        public boolean failed;
        // 0 when the host could not be reached, 1 for any other failure
        public int errorCode;

        public LoadGroupsTask(GroupsListener listener) {
            this.listener = listener;
        }

        @Override
        public Map<SmallGroupTag.Status, List<SmallGroupTag>> doInBackground(Void... voids) {
            return loadInBackground(voids);
        }

        /**
         * Runs two blocking requests one after the other and stops at the first failure. An
         * unsuccessful response or a null body gives errorCode 1, an UnknownHostException gives 0,
         * and any other exception gives 1. On success it combines both lists into the status map.
         */
        public Map<SmallGroupTag.Status, List<SmallGroupTag>> loadInBackground(Void... voids) {
            Response<BaseListResponse<SmallGroupMembership>> mySmallGroupResponse;
            Response<BaseListResponse<SmallGroup>> availableGroupsResponse;
            VelreRixApi api = ApiClient.createService(VelreRixApi.class);

            try {
                // execute() blocks, which is why this runs in doInBackground and not on the main
                // thread.
                mySmallGroupResponse = api.getMySmallGroups().execute();

                if (!mySmallGroupResponse.isSuccessful() || mySmallGroupResponse.body() == null) {
                    errorCode = 1;
                    failed = true;
                    return null;
                }
            } catch (UnknownHostException e) {
                errorCode = 0;
                failed = true;
                return null;
            } catch (Exception e) {
                errorCode = 1;
                failed = true;
                return null;
            }

            try {
                availableGroupsResponse = api.getAvailableSmallGroups().execute();

                if (!availableGroupsResponse.isSuccessful() || availableGroupsResponse.body() == null) {
                    errorCode = 1;
                    failed = true;
                    return null;
                }
            } catch (UnknownHostException e) {
                errorCode = 0;
                failed = true;
                return null;
            } catch (Exception e) {
                errorCode = 1;
                failed = true;
                return null;
            }

            List<SmallGroupMembership> mySmallGroups = mySmallGroupResponse.body().getObjects();
            List<SmallGroup> availableGroups = availableGroupsResponse.body().getObjects();
            List<SmallGroupTag> availableTags = new ArrayList<>();

            if (!availableGroups.isEmpty()) {
                // Ids of groups the user already has a membership in, used to drop them from the
                // available list. Example: memberships in groups 3 and 7, available 3, 5 and 7,
                // gives one available tag, for group 5. ArrayUtils.contains compares with equals,
                // so boxed Long ids match by value.
                Long[] myIds = new Long[mySmallGroups.size()];

                for (int i = 0; i < mySmallGroups.size(); i++) {
                    myIds[i] = mySmallGroups.get(i).getSmallGroup().getId();
                }

                for (SmallGroup group : availableGroups) {
                    if (!ArrayUtils.contains(myIds, group.getId())) {
                        availableTags.add(new SmallGroupTag(group.getId(), group.getName(),
                                group.getDescription(), UNKNOWN, group.getResourceUri()));
                    }
                }
            }

            // Insertion order is UNKNOWN, APPROVED, PENDING. Every key gets a non-null list, so
            // showGroups can read all three without null checks.
            Map<SmallGroupTag.Status, List<SmallGroupTag>> groups = new LinkedHashMap<>(3);

            groups.put(UNKNOWN, availableTags);
            groups.put(APPROVED, new ArrayList<>());
            groups.put(PENDING, new ArrayList<>());

            SmallGroupTag.Status smallTagStatus;

            for (SmallGroupMembership membership : mySmallGroups) {
                // A membership that is not approved counts as pending. Each tag stores the
                // membership id, which disassociateGroup later sends to the API.
                smallTagStatus = membership.isApproved() ? APPROVED : PENDING;
                List<SmallGroupTag> tags = groups.get(smallTagStatus);

                tags.add(new SmallGroupTag(membership.getSmallGroup().getId(),
                        membership.getSmallGroup().getName(),
                        membership.getSmallGroup().getDescription(), smallTagStatus,
                        membership.getSmallGroup().getResourceUri(), membership.getId()));

                groups.put(smallTagStatus, tags);
            }

            return groups;
        }

        @Override
        public void onPostExecute(Map<SmallGroupTag.Status, List<SmallGroupTag>> result) {
            deliverResult(result);
        }

        public void deliverResult(Map<SmallGroupTag.Status, List<SmallGroupTag>> result) {
            super.onPostExecute(result);

            // Skips the listener once the activity is finishing or destroyed, so no view is
            // touched after teardown; loadTask is then left as it is.
            if (!isDestroyedOrFinishing()) {
                if (failed) {
                    if (errorCode == 0) {
                        listener.onOffline();
                    } else {
                        listener.onLoadError();
                    }
                } else {
                    listener.onGroupsLoaded(result);
                }

                // Clearing the field stops onDestroy from cancelling a task that has already
                // finished.
                loadTask = null;
            }
        }
    }

    /**
     * An AsyncTask can run only once, so every load, including each snackbar retry, builds a new
     * task.
     */
    public final void loadGroups() {
        showLoading();
        loadTask = new LoadGroupsTask(new GroupsListener() {
            @Override
            public void onGroupsLoaded(Map<SmallGroupTag.Status, List<SmallGroupTag>> groups) {
                showGroups(groups);
            }

            @Override
            public void onLoadError() {
                // Reveals the main content, empty or not, under an indefinite snackbar whose
                // action calls loadGroups again.
                showContent();

                if (rootView != null) {
                    // Show error and try again button
                    Snackbar.make(rootView, R.string.small_groups_retrieving_my_groups_error,
                            Snackbar.LENGTH_INDEFINITE)
                            .setAction(getString(R.string.label_try_again), this::retryAfterError)
                            .show();
                }
            }

            @Override
            public void onOffline() {
                // Same as onLoadError but with the no-internet message; chosen when errorCode is
                // 0.
                showContent();

                if (rootView != null) {
                    Snackbar.make(rootView, R.string.error_internet_unavailable, Snackbar.LENGTH_INDEFINITE)
                            .setAction(getString(R.string.label_try_again), this::retryAfterOffline)
                            .show();
                }
            }

            private void retryAfterError(View v) {
                loadGroups();
            }

            private void retryAfterOffline(View v) {
                loadGroups();
            }
        });

        loadTask.execute();
    }

    public final void showGroups(Map<SmallGroupTag.Status, List<SmallGroupTag>> groups) {
        approvedGroupsView.setOnEmptyTagListener(this::setApprovedEmptyVisible);
        approvedGroupsView.setSmallGroupTags(groups.get(APPROVED));
        // Approved tags go through a confirmation dialog, while pending and available tags act on
        // a single tap.
        approvedGroupsView.setOnTagClicked(this::showRemoveConfirmation);

        pendingGroupsView.setOnEmptyTagListener(this::setPendingEmptyVisible);
        pendingGroupsView.setSmallGroupTags(groups.get(PENDING));
        pendingGroupsView.setOnTagClicked(this::onPendingTagClicked);

        availableGroupsView.setOnEmptyTagListener(this::setAvailableEmptyVisible);
        availableGroupsView.setSmallGroupTags(groups.get(UNKNOWN));
        availableGroupsView.setOnTagClicked(this::onAvailableTagClicked);

        showContent();

        // Só mostra o showcase se há mais grupos gerais
        if (!availableGroupsView.isEmpty()) {

            // The showcase appears at most twice. A stored 0 becomes 1 and shows, 1 becomes 2 and
            // shows, and 2 stops it.
            int showCase = AppSession.getInstance().getInt("SHOWCASE_SMALL_GROUPS_DESCRIPTION", 0);

            if(showCase < 2){
                AppSession.getInstance().putInt("SHOWCASE_SMALL_GROUPS_DESCRIPTION", ++showCase);
                availableGroupsView.showShowcase(this);
            }
        }
    }

    public void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        mainContent.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_groups;
    }

    @Override
    public String getScreenTitle() {
        // A caller-supplied EXTRA_TITLE takes precedence; otherwise the default option_group
        // string is used.
        if (getIntent().hasExtra("EXTRA_TITLE")) {
            return getIntent().getStringExtra("EXTRA_TITLE");
        }

        return getString(R.string.option_group);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1950 is the request code both login-required dialogs pass, so a successful login reloads
        // the lists for the new user.
        if (requestCode == 1950 && resultCode == RESULT_OK) {
            loadGroups();
        }
    }

    private void bindViews() {
        rootView = findViewById(R.id.small_groups_view_root);
        loadingContainer = findViewById(R.id.view_container_load);
        mainContent = findViewById(R.id.small_groups_view_main_content);
        availableGroupsView = findViewById(R.id.small_groups_tgv_available_groups);
        approvedGroupsView = findViewById(R.id.small_groups_tgv_approved_groups);
        pendingGroupsView = findViewById(R.id.small_groups_tgv_pending_groups);
        availableEmptyText = findViewById(R.id.small_groups_txt_available_groups_empty);
        approvedEmptyText = findViewById(R.id.small_groups_txt_approved_groups_empty);
        pendingEmptyText = findViewById(R.id.small_groups_txt_pending_groups_empty);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before loadGroups, because showLoading changes their visibility
        // right away.
        bindViews();
        setupToolbar();
        loadGroups();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loadTask != null) {
            // cancel(true) may interrupt the background thread and stops onPostExecute from
            // running, so no listener touches destroyed views.
            loadTask.cancel(true);
            loadTask = null;
        }

        // Either call can still be null here if the user never tapped a tag.
        CallUtils.cancel(associateCall, disassociateCall);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view every time the screen resumes, including on return from other
        // screens.
        trackScreenView();
    }

    private void trackScreenView() {
        AnalyticsEvent event = new AnalyticsEvent();
        event.putString("screen_name", "small_groups_home");
        event.log(this, "screen_view");
    }

    public final void associateGroup(final SmallGroupTag group, final int position) {
        // Without a logged-in user, it shows the login dialog and returns before hiding the tag or
        // sending anything.
        final BasicUserPerson user = AppSession.getInstance().getUser();

        if (user == null) {
            AlertDialogHelper.createLoginRequiredDialog(this, 1950).show();
            return;
        }

        showProgress(getString(R.string.small_groups_msg_adding_group));

        // The tag is hidden while the request runs; every failure path calls showTag(position) to
        // bring it back.
        availableGroupsView.hideTag(position);

        // The request links the user's resource URI to the group's resource URI.
        AssociateSmallGroupRequest request = new AssociateSmallGroupRequest(user.getResourceUri(), group.getResourceUri());

        associateCall = ApiClient.createService(VelreRixApi.class).associateSmallGroup(request);

        associateCall.enqueue(new CallbackWrapper<>(new CallbackWrapper.WrappedCallback<SmallGroupMembership>() {
            @Override
            public void onResponse(Call<SmallGroupMembership> call, Response<SmallGroupMembership> response) {

                hideProgress();

                SmallGroupMembership membership = response.body();

                // Needs both a 2xx status and a body. The new tag takes the returned membership
                // id, and isApproved decides whether it lands in approved or pending.
                if (response.isSuccessful() && membership != null) {

                    Status status = membership.isApproved() ? APPROVED : PENDING;

                    SmallGroupTag tag = new SmallGroupTag(group.getId(), group.getName(),
                            group.getDescription(), status, group.getResourceUri(),
                            membership.getId());

                    // Removes the tag hidden above from the available list for good, now that the
                    // association exists.
                    availableGroupsView.removeTag(group);

                    if (APPROVED == status) {
                        approvedGroupsView.addTag(tag);
                    } else {
                        pendingGroupsView.addTag(tag);
                    }
                } else {
                    ToastHelper.show(SmallGroupsActivity.this, getString(R.string.small_groups_msg_associate_group_error));
                    availableGroupsView.showTag(position);
                }
            }

            @Override
            public void onFailure(Call<SmallGroupMembership> call, Throwable ignored) {

                hideProgress();
                availableGroupsView.showTag(position);
                ToastHelper.show(SmallGroupsActivity.this, getString(R.string.small_groups_msg_associate_group_error));
            }
        }, this));
    }

    public final void disassociateGroup(final SmallGroupTag group, final int position) {
        // Relies on the tag's membership id, which only tags built from a membership carry: those
        // from loadInBackground and associateGroup's success path.
        BasicUserPerson user = AppSession.getInstance().getUser();

        if (user == null) {
            AlertDialogHelper.createLoginRequiredDialog(this, 1950).show();
            return;
        }

        showProgress(getString(R.string.small_groups_msg_removing_group));

        disassociateCall = ApiClient.createService(VelreRixApi.class).disassociateSmallGroup(group.getMembershipId());
        disassociateCall.enqueue(new CallbackWrapper<>(new CallbackWrapper.WrappedCallback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                hideProgress();

                if (response.isSuccessful()) {

                    // The tag returns to the available list as UNKNOWN and without a membership
                    // id, because the membership no longer exists.
                    SmallGroupTag tag = new SmallGroupTag(group.getId(), group.getName(),
                            group.getDescription(), UNKNOWN, group.getResourceUri());

                    // The source view follows the tag's status; any status other than APPROVED is
                    // treated as pending.
                    if (group.getStatus() == APPROVED) {
                        approvedGroupsView.removeTag(group);
                    } else {
                        pendingGroupsView.removeTag(group);
                    }

                    availableGroupsView.addTag(tag);

                } else {
                    // Any non-2xx response shows the tag again in the view it came from.
                    if (group.getStatus() == APPROVED) {
                        approvedGroupsView.showTag(position);
                    } else {
                        pendingGroupsView.showTag(position);
                    }

                    ToastHelper.show(SmallGroupsActivity.this, getString(R.string.small_groups_msg_disassociate_group_error));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable ignored) {

                hideProgress();

                // Network or other failure: shows the tag again in its source view, as for a
                // rejected response.
                if (group.getStatus() == APPROVED) {
                    approvedGroupsView.showTag(position);
                } else {
                    pendingGroupsView.showTag(position);
                }

                ToastHelper.show(SmallGroupsActivity.this, getString(R.string.small_groups_msg_disassociate_group_error));
            }
        }, this));
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SmallGroupsActivity.class);
        activity.startActivity(intent);
    }

    public final void showRemoveConfirmation(final SmallGroupTag tag, final int position) {
        // Each button listener is passed just before its label: dismissDialog with "no",
        // onRemoveConfirmed with "yes".
        AlertDialogHelper.createConfirmationDialog(this, getString(R.string.label_confirm),
                getString(R.string.small_groups_msg_approved_groups_confirm_delete),
                SmallGroupsActivity::dismissDialog,
                getString(R.string.label_no), (dialog, which) -> onRemoveConfirmed(tag, position, dialog, which),
                getString(R.string.label_yes)).show();
    }

    /**
     * Static so it can be passed as a method reference for the dialog's "no" button.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public final void onRemoveConfirmed(SmallGroupTag tag, int position, DialogInterface dialog, int which) {
        // Closes the dialog first, then starts the same removal that pending tags use.
        dialog.dismiss();
        disassociateGroup(tag, position);
    }
}
