package ch.root.perigonmobile.db;

import android.os.AsyncTask;

import ch.root.perigonmobile.db.entity.Project;
import ch.root.perigonmobile.tools.log.LogT;

/**
 *  AsyncTask for tolerant insertion of projects; errors are logged instead of thrown
 */
public class ProjectInsertionTask extends AsyncTask<Project, Void, Void> {

    private final ProjectDao _projectDao;

    public ProjectInsertionTask(ProjectDao projectDao) {
        _projectDao = projectDao;
    }

    /**
     * Runs on the AsyncTask worker thread. A null argument array is skipped, and any exception
     * from the combined update or insert is caught, so the task always ends with a null result.
     */
    @Override
    protected Void doInBackground(Project[] params) {
        if (params!= null) {
            try {
                _projectDao.updateOrInsertProject(params);
            } catch (Exception e) {
                LogT.e(e);
            }
        }
        return null;
    }
}
