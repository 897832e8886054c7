/*
 * Builds and holds one DAO for each of the seven entity types, all sharing one SQLite database and
 * this session. For each type, the constructor takes that DAO class's config from the given map,
 * clones it and gives the clone an identity scope of the requested type. It then builds the DAO
 * from that config and registers it under its entity class. Entities reach their DAOs through the
 * getters, as Attendee does when it resolves relations, and clear() empties every identity scope.
 */
package au.com.garvovex.tedxsydney.model.gen.v3;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig sessionDaoConfig;
    private final DaoConfig speakerDaoConfig;
    private final DaoConfig momentDaoConfig;
    private final DaoConfig attendeeDaoConfig;
    private final DaoConfig industryDaoConfig;
    private final DaoConfig interestDaoConfig;
    private final DaoConfig groupDaoConfig;

    private final SessionDao sessionDao;
    private final SpeakerDao speakerDao;
    private final MomentDao momentDao;
    private final AttendeeDao attendeeDao;
    private final IndustryDao industryDao;
    private final InterestDao interestDao;
    private final GroupDao groupDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // If the map has no entry for a DAO class, get returns null and the clone call throws
        // NullPointerException, so the map must hold all seven.
        sessionDaoConfig = daoConfigMap.get(SessionDao.class).clone();
        // The identity scope is initialized on the clone, not on the config object stored in the
        // map.
        sessionDaoConfig.initIdentityScope(type);

        speakerDaoConfig = daoConfigMap.get(SpeakerDao.class).clone();
        speakerDaoConfig.initIdentityScope(type);

        momentDaoConfig = daoConfigMap.get(MomentDao.class).clone();
        momentDaoConfig.initIdentityScope(type);

        attendeeDaoConfig = daoConfigMap.get(AttendeeDao.class).clone();
        attendeeDaoConfig.initIdentityScope(type);

        industryDaoConfig = daoConfigMap.get(IndustryDao.class).clone();
        industryDaoConfig.initIdentityScope(type);

        interestDaoConfig = daoConfigMap.get(InterestDao.class).clone();
        interestDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, and each receives this
        // session.
        sessionDao = new SessionDao(sessionDaoConfig, this);
        speakerDao = new SpeakerDao(speakerDaoConfig, this);
        momentDao = new MomentDao(momentDaoConfig, this);
        attendeeDao = new AttendeeDao(attendeeDaoConfig, this);
        industryDao = new IndustryDao(industryDaoConfig, this);
        interestDao = new InterestDao(interestDaoConfig, this);
        groupDao = new GroupDao(groupDaoConfig, this);

        // Maps each entity class to its DAO in the base session, so class-based operations there
        // reach the right DAO.
        registerDao(Session.class, sessionDao);
        registerDao(Speaker.class, speakerDao);
        registerDao(Moment.class, momentDao);
        registerDao(Attendee.class, attendeeDao);
        registerDao(Industry.class, industryDao);
        registerDao(Interest.class, interestDao);
        registerDao(Group.class, groupDao);
    }

    public void clear() {
        // Only the identity scopes are emptied; the DAO fields are unchanged.
        sessionDaoConfig.getIdentityScope().clear();
        speakerDaoConfig.getIdentityScope().clear();
        momentDaoConfig.getIdentityScope().clear();
        attendeeDaoConfig.getIdentityScope().clear();
        industryDaoConfig.getIdentityScope().clear();
        interestDaoConfig.getIdentityScope().clear();
        groupDaoConfig.getIdentityScope().clear();
    }

    public SessionDao getSessionDao() {
        return sessionDao;
    }

    public SpeakerDao getSpeakerDao() {
        return speakerDao;
    }

    public MomentDao getMomentDao() {
        return momentDao;
    }

    public AttendeeDao getAttendeeDao() {
        return attendeeDao;
    }

    public IndustryDao getIndustryDao() {
        return industryDao;
    }

    public InterestDao getInterestDao() {
        return interestDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

}
