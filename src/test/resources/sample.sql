-- Sample conference: three events over two dates, shared by StartApp and the tests.
INSERT INTO Venue (_id, objectId, title) VALUES (1, 'V1', 'Convention Center');
INSERT INTO Track (_id, objectId, title, color) VALUES (1, 'T1', 'Leadership', '#C62828');
INSERT INTO Event (_id, objectId, title, eventDate, startTime, endTime, location, venueId, trackId) VALUES
  (1, 'E1', 'Opening Keynote', '2015-06-01', '09:00', '10:30', 'Ballroom A', 'V1', 'T1'),
  (2, 'E2', 'Pharmacy Workshop', '2015-06-01', '11:00', '12:00', 'Room 101', 'V1', NULL),
  (3, 'E3', 'Closing Panel', '2015-06-02', '14:00', '15:00', 'Ballroom B', NULL, 'T1');
INSERT INTO Speaker (_id, objectId, displayName, title, company, smallImageUrl) VALUES
  (1, 'S1', 'Jane Doe', 'Chief Executive', 'Acme Health', ''),
  (2, 'S2', 'John Roe', 'Pharmacist', 'City Hospital', '');
INSERT INTO EventSpeaker (eventId, speakerId) VALUES ('E1', 'S1'), ('E1', 'S2');
INSERT INTO Document (_id, objectId, title, eventId, exhibitorId) VALUES
  (1, 'D1', 'Keynote Slides', 'E1', NULL),
  (2, 'D2', 'Exhibitor Brochure', NULL, 'X1');
INSERT INTO Survey (_id, objectId, title, eventId) VALUES (1, 'SV1', 'Keynote Survey', 'E1');
INSERT INTO Landmark (_id, objectId, title) VALUES (1, 'L1', 'Ballroom A Entrance');
INSERT INTO LandmarkMapping (landmarkId, componentName, objectId) VALUES ('L1', 'Events', 'E1');
INSERT INTO JoinIn (eventId) VALUES ('E1');
INSERT INTO MySchedule (_id, objectId, eventId, attendeeId, isRequired) VALUES (1, 'M1', 'E1', 'A1', 0);
